/*
 * A coroutine exception handler that drops every uncaught error without logging it.
 * ServiceCoroutineScope installs it, so failures in coroutines launched there leave no trace.
 */
package app.safety.rx;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class IgnoreErrorsHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler
{
    public IgnoreErrorsHandler() {
        super(CoroutineExceptionHandler.Key);
    }
    
    // uncaught coroutine errors are deliberately swallowed
    @Override
    public final void handleException(final CoroutineContext coroutineContext, final Throwable t) {
    }
}
