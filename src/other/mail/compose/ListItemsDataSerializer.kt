/*
 * Encodes ListItemsData as params and then items, and decodes them in any order, with both
 * elements optional. On output, a field equal to its default (a new ListParamsData or an empty
 * list) is skipped unless the format asks for defaults. On input, the mask of read fields goes
 * along with the values to a ListItemsData constructor.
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

@OptIn(InternalSerializationApi::class)
object ListItemsDataSerializer : GeneratedSerializer<ListItemsData> {
   override val descriptor: SerialDescriptor

   override fun serialize(encoder: Encoder, value: ListItemsData) {
      val items = value.items
      val params = value.params
      val output = encoder.beginStructure(descriptor)
      // Index 1 of ListItemsData.childSerializers holds the items serializer; params uses
      // ListParamsDataSerializer directly, so index 0 is not read here.
      val lazySerializers = ListItemsData.childSerializers
      // Fields equal to their defaults are written only when the format asks for defaults
      if (output.shouldEncodeElementDefault(descriptor, 0) || params != ListParamsData()) {
         output.encodeSerializableElement(descriptor, 0, ListParamsDataSerializer, params)
      }
      // Any empty list counts as the default, because list equality compares elements, not the
      // list type.
      if (output.shouldEncodeElementDefault(descriptor, 1) || items != emptyList<Any>()) {
         output.encodeSerializableElement(descriptor, 1, lazySerializers[1].value, items)
      }
      output.endStructure(descriptor)
   }

   override fun childSerializers(): Array<KSerializer<*>> {
      val lazySerializers = ListItemsData.childSerializers
      return arrayOf(ListParamsDataSerializer, lazySerializers[1].value)
   }

   override fun deserialize(decoder: Decoder): ListItemsData {
      val input = decoder.beginStructure(descriptor)
      val lazySerializers = ListItemsData.childSerializers
      var params: ListParamsData? = null
      var reading = true
      var presentMask = 0
      var items: List<*>? = null
      while (reading) {
         when (val index = input.decodeElementIndex(descriptor)) {
            CompositeDecoder.DECODE_DONE -> reading = false
            0 -> {
               // params sets bit 1 and items sets bit 2; earlier values are passed back as
               // previousValue in case a key repeats.
               params = input.decodeSerializableElement(descriptor, 0, ListParamsDataSerializer, params)
               presentMask = presentMask or 1
            }
            1 -> {
               items = input.decodeSerializableElement(descriptor, 1, lazySerializers[1].value, items) as List<*>?
               presentMask = presentMask or 2
            }
            else -> throw UnknownFieldException(index)
         }
      }
      input.endStructure(descriptor)
      // No missing-field check is made; with neither key present the mask is 0 and both values
      // passed on are null.
      return ListItemsData(presentMask, params, items)
   }

   init {
      val pluginDescriptor = PluginGeneratedSerialDescriptor("pl.obsalix.poczta.speech.model.ListItemsData", this, 2)
      // Both marked optional, so a format does not demand either key.
      pluginDescriptor.addElement("params", true)
      pluginDescriptor.addElement("items", true)
      descriptor = pluginDescriptor
   }
}
