/*
 * Relays one text-to-speech progress event for an utterance id to the SpeechController, with mode
 * selecting the event: 0 done, 1 start, anything else error. The done and error paths both end in
 * finishUtterance; start only reports state.
 */
package app.speech

import core.SpeechController
import events.reportEvent
import logging.Logger2
import speech.AssistantState

class UtteranceCallback(
    val utteranceId: String,
    val sharedState: SpeechController,
    val mode: Int,
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                Logger2.tree.log("onDone: %s", utteranceId)
                sharedState.finishUtterance(utteranceId)
            }
            1 -> {
                Logger2.tree.log("onStart: %s", utteranceId)
                // SPEAKING is raised only for a first chunk, so later chunks of the same utterance
                // start without a state change.
                sharedState.utterances[utteranceId]?.run {
                    if (isFirstChunk) {
                        Logger2.tree.log("onSayingStart %s", utterance)
                        sharedState.stateListener.onStateChanged(AssistantState.SPEAKING)
                    }
                }
            }
            else -> {
                Logger2.tree.log("onError: %s", utteranceId)
                sharedState.utterances[utteranceId]?.also {
                    Logger2.tree.log("onSayingError %s", it.utterance)
                    "TTS error" reportEvent mapOf(
                        "utterance type" to it.utterance.javaClass.name,
                        "utterance res id" to it.utterance.code.toString(),
                        "utterance length" to it.utterance.text?.length.toString(),
                    )
                }
                // Runs even when the id is missing from utterances, so an error always finishes
                // the utterance.
                sharedState.finishUtterance(utteranceId)
            }
        }
    }
}
