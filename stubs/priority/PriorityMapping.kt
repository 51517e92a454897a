/* Stand-in names for library internals that a merged callback class refers to in branches the app does not use. */
package priority

object PriorityMapping {
    @JvmStatic
    fun fromValue(value: Int): Any = value
}
