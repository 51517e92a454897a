package speech

import mail.compose.MailField

/**
 * What the voice assistant can do in the web mail page (carried out by MailWebView).
 */
interface WebInterface {
    fun logDebug(vararg messageParts: String)
    fun openFolder(folderId: Int)
    fun setComposeField(messageField: MailField, value: String)
    fun swipeLeft()
    fun newComposition()
    fun deleteMessage(messageId: String)
    fun openMessage(mailboxId: Int, messageId: String)
    fun sendComposition()
    fun replyMessage(messageId: String)
    fun showSnackbar(message: String)
}
