/* Stand-in for a dependency Provider under a renamed form (library branch of DispatchCallback): get(). */
package app.providers

interface ValueProvider {
    fun get(): Any
}
