/* Stand-in names for library internals that a merged callback class refers to in branches the app does not use. */
package listeners

interface ResultPayload

interface ResultListener {
    fun onResultReady(payload: ResultPayload)
}
