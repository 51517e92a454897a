/*
 * Creates an asynchronous Handler for the main looper once, when the companion is first used, and
 * keeps it in a HandlerWrapper; any failure during that creation leaves the wrapper null.
 */
package app.main

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

abstract class MainThreadHandler {

    companion object {

        @Volatile
        private var choreographer: Choreographer? = null

        private val handler: HandlerWrapper? = runCatching {
            HandlerWrapper(createHandler(Looper.getMainLooper()), false)
        }.getOrNull()

        /**
         * API 28 and later call Handler.createAsync through reflection. Older versions look up the
         * hidden (Looper, Callback, boolean) constructor and pass true for async, falling back to
         * a plain Handler when that constructor is absent.
         */
        fun createHandler(looper: Looper): Handler {
            if (Build.VERSION.SDK_INT >= 28) {
                val createAsync = Handler::class.java.getDeclaredMethod(
                    "createAsync", Looper::class.java
                )
                return createAsync.invoke(null, looper) as Handler
            }

            val constructor = try {
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                )
            } catch (e: NoSuchMethodException) {
                // Hidden async constructor is missing; use a plain handler.
                return Handler(looper)
            }

            return constructor.newInstance(looper, null, true)
        }
    }
}
