package util

import android.content.Context

/**
 * Creates its value from the first context it is asked with, then keeps it.
 */
class LazyHolder<T>(private val factory: (Context) -> T) {
    @Volatile
    private var value: T? = null

    @Synchronized
    operator fun get(context: Context): T = value ?: factory(context).also { value = it }
}
