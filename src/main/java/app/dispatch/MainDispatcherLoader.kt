/*
 * Builds one HandlerDispatcher on the main looper the first time the object is used, with an
 * asynchronous Handler where the platform allows; if that fails, dispatcher stays null.
 */
package app.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

import java.lang.reflect.Constructor

object MainDispatcherLoader {

    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * The app's Main dispatcher, handed to kotlinx-coroutines by [HandlerDispatcherFactory].
     */
    val dispatcher: HandlerDispatcher?

    init {
        // Failures while creating the main dispatcher are swallowed
        dispatcher = runCatching {
            // A null name makes toString fall back to the handler's text, and false makes this the
            // non-immediate variant whose immediate twin the constructor builds.
            HandlerDispatcher(
                Looper.getMainLooper().asHandler(async = true),
                null,
                false
            )
        }.getOrNull()
    }

    @JvmStatic
    fun Looper.asHandler(async: Boolean): Handler {
        if (!async) return Handler(this)

        // Asynchronous messages are not held back by the looper's synchronization barriers; from
        // API 28 createAsync provides such a handler.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Handler.createAsync is looked up reflectively
            return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, this) as Handler
        }

        // Below API 28 the three-argument constructor is tried; if it is absent an ordinary
        // synchronous handler is returned.
        val ctor = asyncHandlerConstructor() ?: return Handler(this)
        // Arguments are the looper, no callback, and async set to true.
        return ctor.newInstance(this, null, true)
    }

    private fun asyncHandlerConstructor(): Constructor<Handler>? {
        return try {
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            )
        } catch (e: NoSuchMethodException) {
            // Fall back to the plain constructor
            null
        }
    }
}
