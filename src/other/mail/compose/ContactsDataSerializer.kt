/*
 * Encodes ContactsData as a one-element structure holding the items list, and decodes it, failing
 * when items is absent. The list serializer comes from ContactsData.childSerializers, so both
 * directions and childSerializers share one lazily built instance.
 */
package mail.compose

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object ContactsDataSerializer : GeneratedSerializer<ContactsData> {
   override val descriptor: SerialDescriptor

   override fun serialize(encoder: Encoder, value: ContactsData) {
      val output = encoder.beginStructure(descriptor)
      output.encodeSerializableElement(descriptor, 0, ContactsData.childSerializers[0].value, value.items)
      output.endStructure(descriptor)
   }

   override fun childSerializers(): Array<KSerializer<*>> {
      return arrayOf(ContactsData.childSerializers[0].value)
   }

   override fun deserialize(decoder: Decoder): ContactsData {
      val input = decoder.beginStructure(descriptor)
      val lazySerializers = ContactsData.childSerializers
      var items: List<ContactData>? = null
      var reading = true
      var presentMask = 0
      while (reading) {
         when (val index = input.decodeElementIndex(descriptor)) {
            CompositeDecoder.DECODE_DONE -> reading = false
            0 -> {
               // The earlier value is passed as previousValue, so a format may merge or replace it
               // if items appears twice. The mask is assigned rather than or-ed because only one
               // bit exists.
               items = input.decodeSerializableElement(descriptor, 0, lazySerializers[0].value, items)
               presentMask = 1
            }
            else -> throw UnknownFieldException(index)
         }
      }
      input.endStructure(descriptor)
      // The list of items is required
      if (1 != (presentMask and 1)) {
         throwMissingFieldException(presentMask, 1, descriptor)
      }
      return ContactsData(items!!)
   }

   init {
      // One element, marked not optional, so a missing items key is reported as missing.
      val pluginDescriptor = PluginGeneratedSerialDescriptor("pl.obsalix.poczta.speech.model.ContactsData", this, 1)
      pluginDescriptor.addElement("items", false)
      descriptor = pluginDescriptor
   }
}
