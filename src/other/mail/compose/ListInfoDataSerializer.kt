/*
 * Encodes ListInfoData as folderId and then folderName, both strings, and decodes them in any
 * order the input gives. Decoding fails unless both keys were read.
 */
package mail.compose

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object ListInfoDataSerializer : GeneratedSerializer<ListInfoData> {
   /**
    * Set once in init; the element order there must match serialize and childSerializers.
    */
   override val descriptor: SerialDescriptor

   override fun serialize(encoder: Encoder, value: ListInfoData) {
      val output = encoder.beginStructure(descriptor)
      output.encodeStringElement(descriptor, 0, value.folderId)
      output.encodeStringElement(descriptor, 1, value.folderName)
      output.endStructure(descriptor)
   }

   override fun childSerializers(): Array<KSerializer<*>> {
      return arrayOf(String.serializer(), String.serializer())
   }

   override fun deserialize(decoder: Decoder): ListInfoData {
      val input = decoder.beginStructure(descriptor)
      var folderId: String? = null
      var reading = true
      var presentMask = 0
      var folderName: String? = null
      while (reading) {
         // folderId sets bit 1 and folderName sets bit 2; any other index throws
         // UnknownFieldException.
         when (val index = input.decodeElementIndex(descriptor)) {
            CompositeDecoder.DECODE_DONE -> reading = false
            0 -> {
               folderId = input.decodeStringElement(descriptor, 0)
               presentMask = presentMask or 1
            }
            1 -> {
               folderName = input.decodeStringElement(descriptor, 1)
               presentMask = presentMask or 2
            }
            else -> throw UnknownFieldException(index)
         }
      }
      input.endStructure(descriptor)
      // Both fields are required
      if (3 != (presentMask and 3)) {
         throwMissingFieldException(presentMask, 3, descriptor)
      }
      // Both bits being set means both strings were read, so these !! cannot hit null.
      return ListInfoData(folderId!!, folderName!!)
   }

   init {
      val pluginDescriptor = PluginGeneratedSerialDescriptor("pl.obsalix.poczta.speech.model.ListInfoData", this, 2)
      // Both marked not optional, matching the mask check in deserialize.
      pluginDescriptor.addElement("folderId", false)
      pluginDescriptor.addElement("folderName", false)
      descriptor = pluginDescriptor
   }
}
