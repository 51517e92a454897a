package app.misc

import logging.Logger2

/**
 * Receives the voice assistant's errors (kind 9): they are logged.
 */
class AssistantErrorHandler(val kind: Int) {
    fun onError(error: Throwable) {
        Logger2.error(error, "assistant error")
    }
}
