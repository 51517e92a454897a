/*
 * Holds an ExitResult, with flags marking its first and last chunk.
 */
package app.speech

import app.message.ExitResult

data class UtteranceData(
    val utterance: ExitResult,
    val isFirstChunk: Boolean,
    val isLastChunk: Boolean,
)
