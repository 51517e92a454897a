/* Stand-in names for library internals that a merged callback class refers to in branches the app does not use. */
package functions

interface ValueMapper {
    fun apply(o: Any?): Any?
}
