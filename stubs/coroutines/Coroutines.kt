/* Stand-in names for library internals that a merged callback class refers to in branches the app does not use. */
package coroutines

interface JobHandle {
    fun invokeOnCompletion(handler: (Throwable?) -> Unit): Any?
}

interface DeferredValue : JobHandle
