package app.safety.rx;

import ah.z_2;

/**
 * Used by ServiceCoroutineScope. It holds no state, so each context gets its own instance.
 */
public final class IgnoreErrorsHandler extends kg.a_2 implements z_2
{
    public IgnoreErrorsHandler() {
        super(z_2.a_2.a);
    }
    
    // uncaught coroutine errors are deliberately swallowed
    @Override
    public final void o(final kg.f_2 coroutineContext, final Throwable t) {
    }
}
