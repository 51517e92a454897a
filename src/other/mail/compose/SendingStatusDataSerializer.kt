/*
 * Converts SendingStatusData, whose two elements are both non-optional even though errorMessage is
 * nullable. Serialize therefore writes errorMessage even when it is null. Deserialize requires
 * both keys to be present, and an explicit null errorMessage counts as present. The bits 1 for
 * sent and 2 for errorMessage are checked against 3 after the loop.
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
object SendingStatusDataSerializer : GeneratedSerializer<SendingStatusData> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("pl.obsalix.poczta.speech.model.SendingStatusData", this, 2).apply {
        // Non-optional: errorMessage declares no default, even though it may be null.
        addElement("sent", false)
        addElement("errorMessage", false)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }

    override fun serialize(encoder: Encoder, value: SendingStatusData) {
        val output = encoder.beginStructure(descriptor)
        output.encodeBooleanElement(descriptor, 0, value.sent)
        // A null message is written explicitly, for example as "errorMessage": null in JSON.
        output.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.errorMessage)
        output.endStructure(descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(Boolean.serializer(), String.serializer().nullable)
    }

    override fun deserialize(decoder: Decoder): SendingStatusData {
        val input = decoder.beginStructure(descriptor)
        var decoding = true
        var bitMask = 0
        // The initial false never reaches the result, because a missing sent fails the mask check.
        var sent = false
        var errorMessage: String? = null
        while (decoding) {
            // Any index other than DECODE_DONE, 0 or 1 raises UnknownFieldException.
            when (val i = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.Companion.DECODE_DONE -> decoding = false
                0 -> {
                    sent = input.decodeBooleanElement(descriptor, 0)
                    bitMask = bitMask or 1
                }
                1 -> {
                    // A null read here still sets bit 2.
                    errorMessage = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), errorMessage)
                    bitMask = bitMask or 2
                }
                else -> throw UnknownFieldException(i)
            }
        }
        input.endStructure(descriptor)
        // both elements are required
        if (bitMask and 3 != 3) {
            // For example, {"sent":true} gives 1, and 1 and 3 is 1, so decoding fails, while
            // {"sent":false,"errorMessage":null} gives 3 and passes.
            throwMissingFieldException(bitMask, 3, descriptor)
        }
        // Both values reach here only after both elements have been read.
        return SendingStatusData(sent, errorMessage)
    }
}
