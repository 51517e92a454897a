/*
 * Immutable pair of an error code and its message.
 */
package app.web

data class MailboxErrorData(
    val code: Int,
    val message: String
)
