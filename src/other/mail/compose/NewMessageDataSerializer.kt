/*
 * Converts NewMessageData by hand with four elements, none of them optional. As a result,
 * serialize writes every element on every call, and deserialize demands all four, including the
 * nullable opt. The recipients list serializer is not built here; it is taken from the lazy slot
 * in NewMessageData's companion, so every method reads the same lazily created instance.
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
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object NewMessageDataSerializer : GeneratedSerializer<NewMessageData> {
    /**
     * Every element is marked non-optional because no property declares a default.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("pl.obsalix.poczta.speech.model.NewMessageData", this, 4).apply {
        addElement("recipients", false)
        addElement("subject", false)
        addElement("content", false)
        addElement("opt", false)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }

    /**
     * The unchecked cast holds only while companion slot 0 builds a ListSerializer of Recipient.
     */
    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: NewMessageData) {
        val output = encoder.beginStructure(descriptor)
        // Reading value from slot 0 forces the lazy serializer on first use; the !! requires that
        // slot to stay non-null.
        output.encodeSerializableElement(descriptor, 0, NewMessageData.childSerializers[0]!!.value as KSerializer<List<Recipient>>, value.recipients)
        output.encodeStringElement(descriptor, 1, value.subject)
        output.encodeStringElement(descriptor, 2, value.content)
        // Since opt is not optional, a null is still written, for example as "opt": null in JSON.
        output.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.opt)
        output.endStructure(descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        val childSerializers = NewMessageData.childSerializers
        val stringSerializer = String.serializer()
        // Slots 1 to 3 are null in the companion, so their string serializers are built here,
        // while slot 0 reuses the lazy one.
        return arrayOf(childSerializers[0]!!.value, stringSerializer, stringSerializer, stringSerializer.nullable)
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): NewMessageData {
        val input = decoder.beginStructure(descriptor)
        // The companion array is read once before the loop, and each recipients element reuses it.
        val childSerializers = NewMessageData.childSerializers
        var decoding = true
        var bitMask = 0
        var recipients: List<Recipient>? = null
        var subject: String? = null
        var content: String? = null
        var opt: String? = null
        while (decoding) {
            when (val i = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.Companion.DECODE_DONE -> decoding = false
                0 -> {
                    // The current recipients value is passed as the previous value along with the
                    // same cast list serializer.
                    recipients = input.decodeSerializableElement(descriptor, 0, childSerializers[0]!!.value as KSerializer<List<Recipient>>, recipients)
                    bitMask = bitMask or 1
                }
                1 -> {
                    subject = input.decodeStringElement(descriptor, 1)
                    bitMask = bitMask or 2
                }
                2 -> {
                    content = input.decodeStringElement(descriptor, 2)
                    bitMask = bitMask or 4
                }
                3 -> {
                    // An explicit null is accepted and sets bit 8, which is enough to satisfy the
                    // required check.
                    opt = input.decodeNullableSerializableElement(descriptor, 3, String.serializer(), opt)
                    bitMask = bitMask or 8
                }
                else -> throw UnknownFieldException(i)
            }
        }
        input.endStructure(descriptor)
        // all four elements are required
        if (bitMask and 15 != 15) {
            // For example, input without opt gives 1+2+4 = 7, and 7 and 15 is 7, so decoding fails
            // even though opt is nullable.
            throwMissingFieldException(bitMask, 15, descriptor)
        }
        // These !! run only after the mask has confirmed the first three elements were read.
        return NewMessageData(recipients!!, subject!!, content!!, opt)
    }
}
