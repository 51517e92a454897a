/*
 * Gathers the voice assistant's string resource ids under short names, grouped by prefix: exit
 * texts, the welcome text, hints, list and compose prompts, and speech-recognition outcomes. The
 * values are Int resource ids, not text, so each must be resolved through a Context or Resources
 * before it is shown or spoken.
 */
package speech

import pl.obsalix.poczta_next.R

/**
 * The voice assistant's prompt and message texts (string resources, in Polish).
 */
object MessageStrings {
    @JvmField val exit_sent_error = R.string.exit_sent_error
    @JvmField val exit_no_new_messages = R.string.exit_no_new_messages
    @JvmField val exit_matching_recipient = R.string.exit_matching_recipient
    @JvmField val exit_no_more_messages = R.string.exit_no_more_messages
    @JvmField val exit_no_more_new_messages = R.string.exit_no_more_new_messages
    @JvmField val exit_not_recognized_message = R.string.exit_not_recognized_message
    @JvmField val exit_removed = R.string.exit_removed
    @JvmField val exit_sent = R.string.exit_sent
    @JvmField val welcome_info = R.string.welcome_info
    /**
     * Hints about recipient matching and a new message.
     */
    @JvmField val hint_recipient_many_matches_info = R.string.hint_recipient_many_matches_info
    @JvmField val hint_recipient_email_error_info = R.string.hint_recipient_email_error_info
    @JvmField val hint_recipient_no_match_info = R.string.hint_recipient_no_match_info
    @JvmField val hint_message_new = R.string.hint_message_new
    /**
     * List readout prompts, followed by the message-ready and compose-field prompts.
     */
    @JvmField val list_many_messages_info = R.string.list_many_messages_info
    @JvmField val list_many_messages_more_than = R.string.list_many_messages_more_than
    @JvmField val list_next_many_messages_info = R.string.list_next_many_messages_info
    @JvmField val list_single_message_info = R.string.list_single_message_info
    @JvmField val message_ready_to_forward_info = R.string.message_ready_to_forward_info
    @JvmField val message_ready_to_send_info = R.string.message_ready_to_send_info
    @JvmField val new_message_content_info = R.string.new_message_content_info
    @JvmField val new_message_recipient_info = R.string.new_message_recipient_info
    @JvmField val new_message_title_info = R.string.new_message_title_info
    /**
     * Texts for speech-recognition outcomes: the error cases and the recognized text.
     */
    @JvmField val from_voice_security_exception = R.string.from_voice_security_exception
    @JvmField val from_voice_no_internet = R.string.from_voice_no_internet
    @JvmField val from_voice_timeout = R.string.from_voice_timeout
    @JvmField val from_voice_no_google_to_microphone_permission = R.string.from_voice_no_google_to_microphone_permission
    @JvmField val from_voice_other_error = R.string.from_voice_other_error
    @JvmField val from_voice_recognized_text = R.string.from_voice_recognized_text
}

/** Plural texts of the prompts (arrays: one, 2-4, many). */
object PluralRes {
    /**
     * An array resource id, not a string, so it is read as a string array; its entry order follows
     * the comment above.
     */
    @JvmField val new_messages = R.array.new_messages
}
