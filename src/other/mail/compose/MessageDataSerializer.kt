/*
 * Converts MessageData to and from any kotlinx.serialization format by hand through a descriptor
 * of eight elements. The element indices 0–7 follow the constructor order and must agree across
 * the descriptor, serialize, childSerializers and deserialize. When writing, the four elements
 * that have defaults are skipped if they equal their default, unless the format asks for defaults
 * to be encoded. When reading, elements may arrive in any order; each one read sets its own bit in
 * a mask. That mask then decides whether required elements are missing and which optional ones
 * take their default.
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
object MessageDataSerializer : GeneratedSerializer<MessageData> {
    /**
     * The second argument marks an element optional; the optional ones are exactly those with
     * defaults, at indices 0, 3, 4 and 7.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("pl.obsalix.poczta.speech.model.MessageData", this, 8).apply {
        addElement("content", true)
        addElement("id", false)
        addElement("formatDate", false)
        addElement("fromEmail", true)
        addElement("fromName", true)
        addElement("hasAtta", false)
        addElement("isMailing", false)
        addElement("subject", true)
    }

    /**
     * MessageData has no type parameters, so there are none to report.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }

    override fun serialize(encoder: Encoder, value: MessageData) {
        val content = value.content
        val output = encoder.beginStructure(descriptor)
        // A null content differs from "", so it is written out as an explicit null, while an empty
        // string is omitted unless the format encodes defaults.
        if ((output.shouldEncodeElementDefault(descriptor, 0)) || content != "") {
            output.encodeNullableSerializableElement(descriptor, 0, String.serializer(), content)
        }
        val id = value.id
        val subject = value.subject
        val fromName = value.fromName
        val fromEmail = value.fromEmail
        output.encodeStringElement(descriptor, 1, id)
        output.encodeStringElement(descriptor, 2, value.formatDate)
        // The same rule applies to fromEmail: it is omitted only when it equals "", and a null
        // value is still written.
        if ((output.shouldEncodeElementDefault(descriptor, 3)) || fromEmail != "") {
            output.encodeNullableSerializableElement(descriptor, 3, String.serializer(), fromEmail)
        }
        // The comparison is with "nobody", the declared default, so "nobody" is omitted while an
        // empty string or null is written.
        if ((output.shouldEncodeElementDefault(descriptor, 4)) || fromName != "nobody") {
            output.encodeNullableSerializableElement(descriptor, 4, String.serializer(), fromName)
        }
        output.encodeBooleanElement(descriptor, 5, value.hasAtta)
        output.encodeBooleanElement(descriptor, 6, value.isMailing)
        // Subject is skipped when it equals the value that re.k_2.a() returns, which is also the
        // value deserialize substitutes when subject is absent.
        if ((output.shouldEncodeElementDefault(descriptor, 7)) || subject != re.k_2.a()) {
            output.encodeSerializableElement(descriptor, 7, re.x_2.a, subject)
        }
        output.endStructure(descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = String.serializer()
        // Entries follow the descriptor indices; the nullable wrappers at 0, 3 and 4 match the
        // three nullable properties.
        return arrayOf(stringSerializer.nullable, stringSerializer, stringSerializer, stringSerializer.nullable, stringSerializer.nullable, Boolean.serializer(), Boolean.serializer(), re.x_2.a)
    }

    override fun deserialize(decoder: Decoder): MessageData {
        val input = decoder.beginStructure(descriptor)
        // Bit n, that is 1 shl n, records that element n was read: content is 1, id is 2 and so on
        // up to subject at 128.
        var bitMask = 0
        var content: String? = null
        var id: String? = null
        var formatDate: String? = null
        var fromEmail: String? = null
        var fromName: String? = null
        var hasAtta = false
        var isMailing = false
        var subject: re.w_2? = null
        var decoding = true
        while (decoding) {
            // Any index other than DECODE_DONE or 0–7 ends decoding with UnknownFieldException.
            when (val i = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.Companion.DECODE_DONE -> decoding = false
                0 -> {
                    // An explicit null sets bit 1 and stays null, whereas an absent content key
                    // leaves the bit clear and becomes "" at construction.
                    content = input.decodeNullableSerializableElement(descriptor, 0, String.serializer(), content)
                    bitMask = bitMask or 1
                }
                1 -> {
                    id = input.decodeStringElement(descriptor, 1)
                    bitMask = bitMask or 2
                }
                2 -> {
                    formatDate = input.decodeStringElement(descriptor, 2)
                    bitMask = bitMask or 4
                }
                3 -> {
                    fromEmail = input.decodeNullableSerializableElement(descriptor, 3, String.serializer(), fromEmail)
                    bitMask = bitMask or 8
                }
                4 -> {
                    // As with content, a null that is present keeps fromName null; only an absent
                    // key yields "nobody".
                    fromName = input.decodeNullableSerializableElement(descriptor, 4, String.serializer(), fromName)
                    bitMask = bitMask or 16
                }
                5 -> {
                    hasAtta = input.decodeBooleanElement(descriptor, 5)
                    bitMask = bitMask or 32
                }
                6 -> {
                    isMailing = input.decodeBooleanElement(descriptor, 6)
                    bitMask = bitMask or 64
                }
                7 -> {
                    subject = input.decodeSerializableElement(descriptor, 7, re.x_2.a, subject)
                    bitMask = bitMask or 128
                }
                else -> throw UnknownFieldException(i)
            }
        }
        // The structure is closed only after DECODE_DONE has ended the loop, before any validation
        // runs.
        input.endStructure(descriptor)
        // id, formatDate, hasAtta and isMailing are required
        if (bitMask and 102 != 102) {
            // For example, input with only id, formatDate and hasAtta gives 2+4+32 = 38, and 38
            // and 102 is 38 rather than 102, so decoding fails here.
            throwMissingFieldException(bitMask, 102, descriptor)
        }
        // elements that were not read fall back to their defaults
        return MessageData(if (bitMask and 1 == 0) "" else content, id!!, formatDate!!, if (bitMask and 8 == 0) "" else fromEmail, if (bitMask and 16 == 0) "nobody" else fromName, hasAtta, isMailing, if (bitMask and 128 == 0) re.k_2.a() else subject!!)
    }
}
