package messaging

import app.messaging.MailNotifier

/**
 * The notifier that push messages are handed to; set once by NextApplication.
 */
object MessagingHolder {
    @JvmStatic
    var implementation: MailNotifier? = null
}
