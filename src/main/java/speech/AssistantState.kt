package speech

/**
 * State of the voice assistant as the web mail page knows it; value is the name sent to the page
 * with SPEECH_STATE_BROADCAST.
 */
enum class AssistantState(val value: String) {
    OFF("off"),
    CONTEXT_OFF("context_off"),
    IDLE("idle"),
    LISTENING("listening"),
    SPEAKING("speaking")
}
