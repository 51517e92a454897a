package sentences

import app.message.MessageScreenState

/** Screens whose not-recognized hint is left out: an unknown phrase there ends the session. */
data class SentenceSet(val screens: Set<MessageScreenState> = emptySet()) {
    fun contains(screen: MessageScreenState) = screen in screens
}
