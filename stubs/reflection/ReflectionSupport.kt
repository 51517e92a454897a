/* Stand-in names for library internals that a merged callback class refers to in branches the app does not use. */
package reflection

import java.lang.reflect.Constructor

object ReflectionSupport {
    @JvmStatic
    fun describe(constructor: Constructor<*>): String = constructor.toString()
}
