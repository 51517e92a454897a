/* Stand-in names for library internals that a merged callback class refers to in branches the app does not use. */
package support

object Strings {
    @JvmStatic
    fun concat(vararg parts: Any?): String = parts.joinToString("")
}
