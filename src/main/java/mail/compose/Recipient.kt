/*
 * Wraps one recipient email address, which has no default.
 */
package mail.compose

import kotlinx.serialization.Serializable

@Serializable
data class Recipient(val email: String)
