/* Stand-in names for library internals that a merged callback class refers to in branches the app does not use. */
package futures

interface FutureCompleter {
    fun set(value: Any?): Boolean
}

interface FutureResolver {
    fun attachCompleter(completer: FutureCompleter): Any?
}
