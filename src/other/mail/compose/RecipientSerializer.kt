/*
 * Converts Recipient, which has a single required element, email. Writing always emits it. Reading
 * loops until DECODE_DONE and then checks bit 1. If the element never arrived, it throws
 * MissingFieldException, naming the field and the descriptor's serial name.
 */
package mail.compose

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object RecipientSerializer : GeneratedSerializer<Recipient> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("pl.obsalix.poczta.speech.model.Recipient", this, 1).apply {
        // The element is non-optional because email has no default.
        addElement("email", false)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }

    override fun serialize(encoder: Encoder, value: Recipient) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.email)
        output.endStructure(descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer())
    }

    override fun deserialize(decoder: Decoder): Recipient {
        val input = decoder.beginStructure(descriptor)
        var decoding = true
        var bitMask = 0
        var email: String? = null
        while (decoding) {
            // Any index other than DECODE_DONE or 0 raises UnknownFieldException.
            when (val i = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.Companion.DECODE_DONE -> decoding = false
                0 -> {
                    email = input.decodeStringElement(descriptor, 0)
                    bitMask = bitMask or 1
                }
                else -> throw UnknownFieldException(i)
            }
        }
        input.endStructure(descriptor)
        // For example, an empty object leaves bitMask at 0, so this branch throws instead of
        // building a Recipient; the else branch runs only when bit 1 is set, so email!! follows a
        // read.
        return if (bitMask and 1 == 0) {
            // The throw is the value of the if expression, so nothing is returned on this path.
            throw MissingFieldException("email", descriptor.serialName)
        } else Recipient(email!!)
    }
}
