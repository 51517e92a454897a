/* Stand-in names for library internals that a merged callback class refers to in branches the app does not use. */
package clock

interface TimeSource {
    fun time(): Long
}
