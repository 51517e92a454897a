/*
 * Encodes UnseenCounterData as a folderId string and an unseen count, and decodes them in any
 * order, failing when either is missing. The descriptor, childSerializers, serialize and
 * deserialize all use index 0 for folderId and 1 for unseen.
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
object UnseenCounterDataSerializer : GeneratedSerializer<UnseenCounterData> {
   override val descriptor: SerialDescriptor

   override fun serialize(encoder: Encoder, value: UnseenCounterData) {
      val output = encoder.beginStructure(descriptor)
      output.encodeStringElement(descriptor, 0, value.folderId)
      output.encodeIntElement(descriptor, 1, value.unseen)
      output.endStructure(descriptor)
   }

   override fun childSerializers(): Array<KSerializer<*>> {
      return arrayOf(String.serializer(), Int.serializer())
   }

   override fun deserialize(decoder: Decoder): UnseenCounterData {
      val input = decoder.beginStructure(descriptor)
      var folderId: String? = null
      var reading = true
      var presentMask = 0
      // Starts at 0 only so the Int var is initialised; bit 2 of presentMask, not this value,
      // tells a read 0 apart from absence.
      var unseen = 0
      while (reading) {
         when (val index = input.decodeElementIndex(descriptor)) {
            CompositeDecoder.DECODE_DONE -> reading = false
            0 -> {
               folderId = input.decodeStringElement(descriptor, 0)
               presentMask = presentMask or 1
            }
            1 -> {
               unseen = input.decodeIntElement(descriptor, 1)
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
      // folderId!! cannot hit null once bit 1 is set; unseen needs no such check because it is a
      // non-null Int.
      return UnseenCounterData(folderId!!, unseen)
   }

   init {
      val pluginDescriptor = PluginGeneratedSerialDescriptor("pl.obsalix.poczta.speech.model.UnseenCounterData", this, 2)
      // false marks both elements required, in line with the mask check in deserialize.
      pluginDescriptor.addElement("folderId", false)
      pluginDescriptor.addElement("unseen", false)
      descriptor = pluginDescriptor
   }
}
