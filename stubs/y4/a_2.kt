/* Stand-in for a minified preference delegate (Kotpref's gson pref): the value as JSON, through
   the Gson in com.bumptech.glide.c_2.f. */
package y4

import com.bumptech.glide.c_2
import java.lang.reflect.Type
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class a_2<T>(private val key: String, private val type: Type) : ReadWriteProperty<x4.b_2, T?> {
    override fun getValue(thisRef: x4.b_2, property: KProperty<*>): T? =
        thisRef.preferences.getString(key, null)?.let { c_2.f!!.fromJson<T>(it, type) }

    override fun setValue(thisRef: x4.b_2, property: KProperty<*>, value: T?) {
        thisRef.preferences.edit().putString(key, value?.let { c_2.f!!.toJson(it, type) }).apply()
    }
}
