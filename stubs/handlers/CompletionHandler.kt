/* Stand-in names for library internals that a merged callback class refers to in branches the app does not use. */
package handlers

class CompletionHandler(val kind: Int, val completer: Any?, val job: Any?) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {}
}
