package appcontext

import android.content.Context

/**
 * The application context, for code that has no context of its own.
 */
object ContextProvider {
    lateinit var appContext: Context
}
