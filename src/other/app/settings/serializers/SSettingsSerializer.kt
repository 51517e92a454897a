/*
 * Reads and writes SSettings as a two-field structure, host then menu. serialize opens the
 * structure and hands field writing to SSettings.write. deserialize loops over element indices,
 * decoding host as a string and menu with the list serializer taken from
 * SSettings.childSerializers. Each field read sets a bit in a mask that goes to the SSettings
 * constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package app.settings.serializers

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import pl.obsalix.poczta.auth.api.pojo.`in`.settings.SSettings
import pl.obsalix.poczta.auth.api.pojo.`in`.settings.SSettingsItem

object SSettingsSerializer : GeneratedSerializer<SSettings> {
    /**
     * Element order fixes index 0 for host and index 1 for menu, which childSerializers and the
     * decode branches both rely on; reordering breaks them.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("pl.obsalix.poczta.auth.api.pojo.in.settings.SSettings", this, 2).apply {
            addElement("host", false)
            addElement("menu", false)
        }

    override fun typeParametersSerializers(): Array<KSerializer<*>> =
        EMPTY_SERIALIZER_ARRAY

    override fun serialize(encoder: Encoder, value: SSettings) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)
        SSettings.write(value, output, descriptor)
        output.endStructure(descriptor)
    }

    /**
     * host has a non-null string serializer; menu reuses the serializer SSettings exposes at index
     * 1, the same one deserialize uses.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(StringSerializer, SSettings.childSerializers[1].value as KSerializer<Any?>)

    override fun deserialize(decoder: Decoder): SSettings {
        val descriptor = descriptor
        val input = decoder.beginStructure(descriptor)
        val settingsSerializers = SSettings.childSerializers
        // one bit per decoded field
        var bitMask = 0
        var host: String? = null
        var menu: List<SSettingsItem>? = null
        var reading = 1
        // The loop ends when decodeElementIndex returns -1; any index other than -1, 0 or 1 throws
        // UnknownFieldException.
        while (reading != 0) {
            val index = input.decodeElementIndex(descriptor)
            when (index) {
                -1 -> reading = 0
                0 -> {
                    host = input.decodeStringElement(descriptor, 0);
                    // Bit 1 marks host and bit 2 marks menu; with both keys present the mask is 3.
                    bitMask = bitMask or 1
                }
                1 -> {
                    // Unlike items in SSettingsItem, menu uses the non-nullable element decoder
                    // and passes its current value in as the previous one.
                    menu = input.decodeSerializableElement(
                        descriptor,
                        1,
                        settingsSerializers[1].value as KSerializer<Any?>,
                        menu
                    ) as List<SSettingsItem>?
                    bitMask = bitMask or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // A key absent from the input leaves its field null and its bit clear; for example, input
        // with only host gives mask 1.
        input.endStructure(descriptor)
        // The mask lets SSettings tell which fields were actually present in the input.
        return SSettings(host, bitMask, menu)
    }
}
