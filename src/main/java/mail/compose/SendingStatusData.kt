/*
 * Reports whether sending succeeded, plus an error message that may be null.
 */
package mail.compose

import kotlinx.serialization.Serializable

@Serializable
data class SendingStatusData(
    val sent: Boolean,
    val errorMessage: String?
)
