package mail.compose

import kotlinx.serialization.Serializable

// The defaults only serve the no-argument constructor; both fields are required when decoding
@Serializable
data class ListInfoData(val folderId: String = "0", val folderName: String = "")
