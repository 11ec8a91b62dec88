/*
 * Registers under the CoroutineExceptionHandler key of a coroutine context, and handleException
 * returns Unit, so a failed launch ends with no crash or log.
 */
package app.update

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

// Swallows uncaught coroutine exceptions.
class IgnoreExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler{
    override fun handleException(context: CoroutineContext, exception: Throwable) = Unit
}
