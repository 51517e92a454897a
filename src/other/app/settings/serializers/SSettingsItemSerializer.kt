/*
 * Encodes and decodes SSettingsItem as a six-element structure: path, label, type, isBorderBottom,
 * iwaEvent and a nested items list. Encoding hands all field writing to SSettingsItem.write
 * between beginStructure and endStructure. Decoding loops over the element indices the decoder
 * yields and keeps each field in a local. It records every field it reads in a bitmask, then
 * passes the mask and the values to the SSettingsItem constructor. The items serializer is taken
 * from SSettingsItem.childSerializers at index 5 in both childSerializers and deserialize.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package app.settings.serializers

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import pl.obsalix.poczta.auth.api.pojo.`in`.settings.SSettingsItem

object SSettingsItemSerializer : GeneratedSerializer<SSettingsItem> {
    /**
     * Each element is added with isOptional false. The order of the addElement calls fixes the
     * indices 0 to 5 that deserialize matches on.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("pl.obsalix.poczta.auth.api.pojo.in.settings.SSettingsItem", this, 6).apply {
        addElement("path", false)
        addElement("label", false)
        addElement("type", false)
        addElement("isBorderBottom", false)
        addElement("iwaEvent", false)
        addElement("items", false)
    }

    /**
     * SSettingsItem takes no type parameters, so no serializers are reported.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

    override fun serialize(encoder: Encoder, value: SSettingsItem) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)
        SSettingsItem.write(value, output, descriptor)
        output.endStructure(descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // The array order must match the descriptor indices: path and iwaEvent are nullable
        // strings, while label and type are plain strings.
        val itemSerializers = SSettingsItem.childSerializers
        return arrayOf(
            StringSerializer.nullable,
            StringSerializer,
            StringSerializer,
            BooleanSerializer,
            StringSerializer.nullable,
            (itemSerializers[5].value as KSerializer<Any>).nullable
        )
    }

    override fun deserialize(decoder: Decoder): SSettingsItem {
        val descriptor = descriptor
        val input = decoder.beginStructure(descriptor)
        val itemSerializers = SSettingsItem.childSerializers
        // one bit per decoded field
        var bitMask = 0
        var path: String? = null
        var label: String? = null
        var type: String? = null
        var isBorderBottom = false
        var iwaEvent: String? = null
        var items: List<SSettingsItem>? = null
        // Any non-zero value keeps looping; index -1, the decoder's end-of-structure signal, sets
        // it to zero.
        var reading = 1
        while (reading != 0) {
            val index = input.decodeElementIndex(descriptor)
            when (index) {
                -1 -> reading = 0
                0 -> {
                    // The current path is passed as the previous value, which the decoder receives
                    // when the same key appears again.
                    path = input.decodeNullableSerializableElement(descriptor, 0, StringSerializer, path); bitMask = bitMask or 1
                }
                1 -> {
                    // Each field sets its own bit: path 1, label 2, type 4, isBorderBottom 8,
                    // iwaEvent 16 and items 32. Input holding only label and type yields a mask of
                    // 6.
                    label = input.decodeStringElement(descriptor, 1); bitMask = bitMask or 2
                }
                2 -> {
                    type = input.decodeStringElement(descriptor, 2); bitMask = bitMask or 4
                }
                3 -> {
                    isBorderBottom = input.decodeBooleanElement(descriptor, 3); bitMask = bitMask or 8
                }
                4 -> {
                    iwaEvent = input.decodeNullableSerializableElement(descriptor, 4, StringSerializer, iwaEvent); bitMask = bitMask or 16
                }
                5 -> {
                    items = input.decodeNullableSerializableElement(descriptor, 5, itemSerializers[5].value as KSerializer<Any?>, items) as List<SSettingsItem>? ; bitMask = bitMask or 32
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // Fields never read keep their initial values here, null or false for isBorderBottom. The
        // mask tells the constructor which fields were actually decoded.
        return SSettingsItem(bitMask, path, label, type, isBorderBottom, iwaEvent, items)
    }
}
