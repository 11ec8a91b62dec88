/*
 * A coroutine exception handler that ignores every uncaught error. AppServices adds it to its
 * coroutine context so that failures are neither logged nor rethrown.
 */
package app.safety.rx;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class ServiceExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler
{
    public ServiceExceptionHandler() {
        super(CoroutineExceptionHandler.Key);
    }
    
    // uncaught coroutine errors are deliberately swallowed
    @Override
    public final void handleException(final CoroutineContext coroutineContext, final Throwable t) {
    }
}
