/* Stand-in names for library internals that a merged callback class refers to in branches the app does not use. */
package builders

interface ContextBuilder {
    fun schedule(target: transport.TransportTarget, attempt: Int, force: Boolean)
}
