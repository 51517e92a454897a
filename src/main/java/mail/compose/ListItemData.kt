/*
 * Message list entry in which every field has a default, so input may leave any of them out.
 * ListItemDataSerializer skips default-valued fields on output, and on input it hands its bit mask
 * of read fields to the internal constructor.
 */
package mail.compose

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonPrimitive

@Serializable
data class ListItemData(val id: String = "", val folderId: String = "", val formatDate: String = "", val fromEmail: String? = null, val fromName: String? = null, val msgType: String = "", val seen: Boolean = false, val subject: JsonPrimitive = JsonPrimitive(false)) {
   // Used when decoding: each bit of presentMask marks a field that was read, the others take their defaults
   internal constructor(presentMask: Int, id: String?, folderId: String?, formatDate: String?, fromEmail: String?, fromName: String?, msgType: String?, seen: Boolean, subject: JsonPrimitive?) : this(
      if ((presentMask and 1) == 0) "" else id!!,
      if ((presentMask and 2) == 0) "" else folderId!!,
      if ((presentMask and 4) == 0) "" else formatDate!!,
      if ((presentMask and 0x8) == 0) null else fromEmail,
      if ((presentMask and 0x10) == 0) null else fromName,
      if ((presentMask and 0x20) == 0) "" else msgType!!,
      if ((presentMask and 0x40) == 0) false else seen,
      if ((presentMask and 0x80) == 0) JsonPrimitive(false) else subject!!
   )
}
