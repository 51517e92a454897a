package app.measurement

import mail.compose.MailField
import speech.WebInterface

/**
 * The assistant's target while there is no web mail view: every command does nothing.
 */
class NoOpAssistantTarget(val kind: Int) : WebInterface {
    override fun logDebug(vararg messageParts: String) {}
    override fun openFolder(folderId: Int) {}
    override fun setComposeField(messageField: MailField, value: String) {}
    override fun swipeLeft() {}
    override fun newComposition() {}
    override fun deleteMessage(messageId: String) {}
    override fun openMessage(mailboxId: Int, messageId: String) {}
    override fun sendComposition() {}
    override fun replyMessage(messageId: String) {}
    override fun showSnackbar(message: String) {}
}
