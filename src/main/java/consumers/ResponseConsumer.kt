package consumers

import io.reactivex.functions.Consumer

/**
 * Receives the result (or the error) of an API call.
 */
interface ResponseConsumer : Consumer<Any?> {
    override fun accept(param: Any?)
}
