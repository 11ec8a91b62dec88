package app.safety.rx;

import ah.z_2;

/**
 * Used by AppServices.M(); it handles errors the same way as IgnoreErrorsHandler.
 */
public final class ServiceExceptionHandler extends kg.a_2 implements z_2
{
    public ServiceExceptionHandler() {
        super(z_2.a_2.a);
    }
    
    // uncaught coroutine errors are deliberately swallowed
    @Override
    public final void o(final kg.f_2 coroutineContext, final Throwable t) {
    }
}
