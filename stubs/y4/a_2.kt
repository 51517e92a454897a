/* Stand-in for a minified preference delegate (Kotpref's gson pref and enum pref). Built with a
   key and a Type, the value is kept as JSON through the Gson in com.bumptech.glide.c_2.f; built
   with an enum class and a default, it is kept as the constant's name under the property's name. */
package y4

import com.bumptech.glide.c_2
import java.lang.reflect.Type
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class a_2<T> private constructor(
    private val key: String?,
    private val type: Type?,
    private val enumClass: KClass<*>?,
    private val default: T?
) : ReadWriteProperty<x4.b_2, T> {

    constructor(key: String, type: Type) : this(key, type, null, null)

    constructor(enumClass: KClass<*>, default: T) : this(null, null, enumClass, default)

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: x4.b_2, property: KProperty<*>): T {
        if (enumClass != null) {
            val name = thisRef.preferences.getString(property.name, null)
            return (enumClass.java.enumConstants.firstOrNull { (it as Enum<*>).name == name } ?: default) as T
        }
        return thisRef.preferences.getString(key, null)?.let { c_2.f!!.fromJson<T>(it, type) } as T
    }

    override fun setValue(thisRef: x4.b_2, property: KProperty<*>, value: T) {
        val editor = thisRef.preferences.edit()
        if (enumClass != null) {
            editor.putString(property.name, (value as Enum<*>?)?.name)
        } else {
            editor.putString(key, value?.let { c_2.f!!.toJson(it, type) })
        }
        editor.apply()
    }
}
