/*
 * Action pairing a message screen type with a raw string payload.
 */
package app.assistant.state

import action.Action
import speech.MessageScreenType

data class SyncWebMailData(
    val type: MessageScreenType,
    val data: String
) : Action()
