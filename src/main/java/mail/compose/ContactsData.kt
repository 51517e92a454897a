/*
 * Holds a serializable list of ContactData that ContactsDataSerializer encodes and decodes.
 */
package mail.compose

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

@Serializable
data class ContactsData(val items: List<ContactData>) {
   companion object {
      /**
       * Index 0 matches the items element; PUBLICATION mode may build the serializer more than
       * once under a race but keeps only one.
       */
      val childSerializers: Array<Lazy<KSerializer<List<ContactData>>>> = arrayOf(
         lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(ContactData.serializer()) }
      )
   }
}
