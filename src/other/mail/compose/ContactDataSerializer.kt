/*
 * Encodes ContactData as a three-element structure of name, email and score, and decodes it back,
 * rejecting input that lacks any element. The descriptor built in init fixes the element names and
 * indices. serialize, deserialize and childSerializers all use the same order 0, 1, 2, so
 * reordering one means reordering all of them.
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
object ContactDataSerializer : GeneratedSerializer<ContactData> {
   /**
    * Assigned in init, which runs on first access to the object, so it is set before any encode or
    * decode call uses it.
    */
   override val descriptor: SerialDescriptor

   override fun serialize(encoder: Encoder, value: ContactData) {
      val output = encoder.beginStructure(descriptor)
      output.encodeStringElement(descriptor, 0, value.name)
      output.encodeStringElement(descriptor, 1, value.email)
      output.encodeFloatElement(descriptor, 2, value.score)
      output.endStructure(descriptor)
   }

   override fun childSerializers(): Array<KSerializer<*>> {
      return arrayOf(String.serializer(), String.serializer(), Float.serializer())
   }

   override fun deserialize(decoder: Decoder): ContactData {
      val input = decoder.beginStructure(descriptor)
      var name: String? = null
      var reading = true
      var presentMask = 0
      var score = 0.0F
      var email: String? = null
      while (reading) {
         // Elements may arrive in whatever order the format gives them. Each one sets its own bit
         // in presentMask, and an index outside 0..2 raises UnknownFieldException.
         when (val index = input.decodeElementIndex(descriptor)) {
            CompositeDecoder.DECODE_DONE -> reading = false
            0 -> {
               name = input.decodeStringElement(descriptor, 0)
               presentMask = presentMask or 1
            }
            1 -> {
               email = input.decodeStringElement(descriptor, 1)
               presentMask = presentMask or 2
            }
            2 -> {
               score = input.decodeFloatElement(descriptor, 2)
               presentMask = presentMask or 4
            }
            else -> throw UnknownFieldException(index)
         }
      }
      input.endStructure(descriptor)
      // All three fields are required
      if (7 != (presentMask and 7)) {
         throwMissingFieldException(presentMask, 7, descriptor)
      }
      // A set bit means that string was read, so after the mask check the !! cannot meet null.
      return ContactData(name!!, email!!, score)
   }

   init {
      val pluginDescriptor = PluginGeneratedSerialDescriptor("pl.obsalix.poczta.speech.model.ContactData", this, 3)
      pluginDescriptor.addElement("name", false)
      pluginDescriptor.addElement("email", false)
      pluginDescriptor.addElement("score", false)
      descriptor = pluginDescriptor
   }
}
