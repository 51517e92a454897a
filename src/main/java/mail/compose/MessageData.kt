/*
 * Describes one message; content, fromEmail, fromName and subject have defaults, while id,
 * formatDate, hasAtta and isMailing must be given.
 */
package mail.compose

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonPrimitive

@Serializable
data class MessageData(
    val content: String? = "",
    val id: String,
    val formatDate: String,
    val fromEmail: String? = "",
    val fromName: String? = "nobody",
    val hasAtta: Boolean,
    val isMailing: Boolean,
    val subject: JsonPrimitive = JsonPrimitive(false),
)
