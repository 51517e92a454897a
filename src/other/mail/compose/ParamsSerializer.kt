/*
 * Converts Params, whose only element, folderId, is optional with a default of "". Writing omits
 * an empty folderId unless the format encodes defaults. Reading leaves folderId null when the key
 * is absent, and that null becomes "" at construction.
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

@OptIn(InternalSerializationApi::class)
object ParamsSerializer : GeneratedSerializer<Params> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("pl.obsalix.poczta.speech.model.Params", this, 1).apply {
        // The element is optional because the property has a default.
        addElement("folderId", true)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }

    override fun serialize(encoder: Encoder, value: Params) {
        val folderId = value.folderId
        val output = encoder.beginStructure(descriptor)
        // For example, "7" is written, while "" is skipped unless defaults are encoded.
        if ((output.shouldEncodeElementDefault(descriptor, 0)) || folderId != "") {
            output.encodeStringElement(descriptor, 0, folderId)
        }
        output.endStructure(descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer())
    }

    override fun deserialize(decoder: Decoder): Params {
        val input = decoder.beginStructure(descriptor)
        var decoding = true
        var bitMask = 0
        var folderId: String? = null
        while (decoding) {
            // Any index other than DECODE_DONE or 0 raises UnknownFieldException.
            when (val i = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.Companion.DECODE_DONE -> decoding = false
                0 -> {
                    folderId = input.decodeStringElement(descriptor, 0)
                    bitMask = bitMask or 1
                }
                else -> throw UnknownFieldException(i)
            }
        }
        input.endStructure(descriptor)
        // An input with no folderId key leaves the variable null, so the elvis gives Params("").
        return Params(folderId ?: "")
    }
}
