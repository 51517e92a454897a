/*
 * Holds a folder identifier that defaults to an empty string.
 */
package mail.compose

import kotlinx.serialization.Serializable

@Serializable
data class Params(val folderId: String = "")
