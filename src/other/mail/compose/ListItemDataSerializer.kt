/*
 * Encodes ListItemData as an eight-element structure and decodes it without rejecting absent
 * fields. serialize drops any field equal to its default unless the output asks for defaults.
 * deserialize records the fields it read in presentMask and leaves the choice of defaults to
 * ListItemData's internal constructor. Element indices 0 to 7 follow the same order in the
 * descriptor, childSerializers, serialize and deserialize.
 */
package mail.compose

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object ListItemDataSerializer : GeneratedSerializer<ListItemData> {
   override val descriptor: SerialDescriptor

   override fun serialize(encoder: Encoder, value: ListItemData) {
      val subject = value.subject
      val seen = value.seen
      val msgType = value.msgType
      val fromName = value.fromName
      val fromEmail = value.fromEmail
      val formatDate = value.formatDate
      val folderId = value.folderId
      val id = value.id
      val output = encoder.beginStructure(descriptor)
      // Fields equal to their defaults are written only when the format asks for defaults
      if (output.shouldEncodeElementDefault(descriptor, 0) || id != "") {
         output.encodeStringElement(descriptor, 0, id)
      }
      if (output.shouldEncodeElementDefault(descriptor, 1) || folderId != "") {
         output.encodeStringElement(descriptor, 1, folderId)
      }
      if (output.shouldEncodeElementDefault(descriptor, 2) || formatDate != "") {
         output.encodeStringElement(descriptor, 2, formatDate)
      }
      // For the nullable sender fields the default is null, so a null is written only when
      // defaults are requested, and then as an explicit null.
      if (output.shouldEncodeElementDefault(descriptor, 3) || fromEmail != null) {
         output.encodeNullableSerializableElement(descriptor, 3, String.serializer(), fromEmail)
      }
      if (output.shouldEncodeElementDefault(descriptor, 4) || fromName != null) {
         output.encodeNullableSerializableElement(descriptor, 4, String.serializer(), fromName)
      }
      if (output.shouldEncodeElementDefault(descriptor, 5) || msgType != "") {
         output.encodeStringElement(descriptor, 5, msgType)
      }
      // seen defaults to false, so when defaults are off only a true value is written.
      if (output.shouldEncodeElementDefault(descriptor, 6) || seen) {
         output.encodeBooleanElement(descriptor, 6, seen)
      }
      if (output.shouldEncodeElementDefault(descriptor, 7) || subject != re.k_2.a()) {
         output.encodeSerializableElement(descriptor, 7, re.x_2.a, subject)
      }
      output.endStructure(descriptor)
   }

   /**
    * Order must match the descriptor indices; the two sender entries are nullable because those
    * fields may hold null.
    */
   override fun childSerializers(): Array<KSerializer<*>> {
      val stringSerializer = String.serializer()
      return arrayOf(
         stringSerializer, stringSerializer, stringSerializer, stringSerializer.nullable,
         stringSerializer.nullable, stringSerializer, Boolean.serializer(), re.x_2.a
      )
   }

   override fun deserialize(decoder: Decoder): ListItemData {
      val input = decoder.beginStructure(descriptor)
      // One bit per index: bit n set means element n was read, for example 0x8 for fromEmail.
      var presentMask = 0
      var seen = false
      var id: String? = null
      var folderId: String? = null
      var formatDate: String? = null
      var fromEmail: String? = null
      var fromName: String? = null
      var msgType: String? = null
      var subject: re.w_2? = null
      var reading = true
      while (reading) {
         // Keys absent from the input never reach this loop, so their bits stay clear.
         when (val index = input.decodeElementIndex(descriptor)) {
            CompositeDecoder.DECODE_DONE -> reading = false
            0 -> {
               id = input.decodeStringElement(descriptor, 0)
               presentMask = presentMask or 1
            }
            1 -> {
               folderId = input.decodeStringElement(descriptor, 1)
               presentMask = presentMask or 2
            }
            2 -> {
               formatDate = input.decodeStringElement(descriptor, 2)
               presentMask = presentMask or 4
            }
            3 -> {
               // Passing the prior fromEmail lets a format merge a repeated key; a JSON null still
               // sets the bit, and the constructor then keeps null.
               fromEmail = input.decodeNullableSerializableElement(descriptor, 3, String.serializer(), fromEmail)
               presentMask = presentMask or 0x8
            }
            4 -> {
               fromName = input.decodeNullableSerializableElement(descriptor, 4, String.serializer(), fromName)
               presentMask = presentMask or 0x10
            }
            5 -> {
               msgType = input.decodeStringElement(descriptor, 5)
               presentMask = presentMask or 0x20
            }
            6 -> {
               seen = input.decodeBooleanElement(descriptor, 6)
               presentMask = presentMask or 0x40
            }
            7 -> {
               subject = input.decodeSerializableElement(descriptor, 7, re.x_2.a, subject)
               presentMask = presentMask or 0x80
            }
            else -> throw UnknownFieldException(index)
         }
      }
      input.endStructure(descriptor)
      // No missing-field check here, since every element is optional. Example: only id and subject
      // read gives mask 0x81, so folderId, formatDate and msgType become empty, the sender fields
      // null and seen false.
      return ListItemData(presentMask, id, folderId, formatDate, fromEmail, fromName, msgType, seen, subject)
   }

   init {
      val pluginDescriptor = PluginGeneratedSerialDescriptor("pl.obsalix.poczta.speech.model.ListItemData", this, 8)
      // true marks each element optional, in line with the defaults in ListItemData and the lack
      // of a missing-field check.
      pluginDescriptor.addElement("id", true)
      pluginDescriptor.addElement("folderId", true)
      pluginDescriptor.addElement("formatDate", true)
      pluginDescriptor.addElement("fromEmail", true)
      pluginDescriptor.addElement("fromName", true)
      pluginDescriptor.addElement("msgType", true)
      pluginDescriptor.addElement("seen", true)
      pluginDescriptor.addElement("subject", true)
      descriptor = pluginDescriptor
   }
}
