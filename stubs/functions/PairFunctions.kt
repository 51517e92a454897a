/* Stand-in names for library internals (a key/value mapper) that a merged callback class refers to in branches the app does not use. */
package functions

interface Mapper {
    fun apply(o: Any?): Any?
}
