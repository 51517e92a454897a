/*
 * Action whose only payload is a MessageScreenState for context.
 */
package app.assistant.state

import action.Action
import app.message.MessageScreenState

data class HintWhenNotRecognized(
    val stateContext: MessageScreenState
) : Action()
