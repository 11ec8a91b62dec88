/*
 * Creates Handlers that post asynchronous messages, which sync barriers don't hold back, and wraps
 * one on the main looper as a coroutine dispatcher. API 28 and up reach Handler.createAsync by
 * reflection; older versions try the three-argument constructor with the async flag set, and fall
 * back to a plain Handler.
 */
package app.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

object MainThreadHandlers {

    /**
     * runCatching leaves this null if building the handler throws, so object initialization still
     * succeeds.
     */
    private val mainDispatcher: HandlerDispatcher? = runCatching {
        val handler = createMainHandler(Looper.getMainLooper())
        handler.asCoroutineDispatcher()
    }.getOrNull()

    const val DEFAULT_FLAGS = 0

    @Volatile
    private var choreographer: Choreographer? = null

    fun createMainHandler(looper: Looper): Handler {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val method = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            method.invoke(null, looper) as Handler
        } else {
            try {
                val constructor = Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                )
                constructor.newInstance(looper, null, true)
            } catch (ignored: NoSuchMethodException) {
                Handler(looper)
            }
        }
    }

}
