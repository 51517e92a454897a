/* Stand-in for a minified preference delegate (Kotpref): type 0 boolean, 1 long, 2 string. */
package a5

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class b_2<T>(private val key: String, private val type: Int) : ReadWriteProperty<x4.b_2, T> {
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: x4.b_2, property: KProperty<*>): T {
        val prefs = thisRef.preferences
        // The defaults are fixed here (false, 0, null), whereas Kotpref returns each property's
        // declared default.
        return when (type) {
            0 -> prefs.getBoolean(key, false)
            1 -> prefs.getLong(key, 0L)
            else -> prefs.getString(key, null)
        } as T
    }

    override fun setValue(thisRef: x4.b_2, property: KProperty<*>, value: T) {
        val editor = thisRef.preferences.edit()
        when (value) {
            null -> editor.remove(key)
            is Boolean -> editor.putBoolean(key, value)
            is Long -> editor.putLong(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }
}
