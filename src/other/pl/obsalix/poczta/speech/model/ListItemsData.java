/*
 * Combines a Params value with a list of ListItemData, with value equality and a deserializer in
 * which both elements are optional. The deserializer decodes params with Params' serializer and
 * items with a list serializer built on ListItemData's serializer. Missing fields therefore get
 * defaults at both levels: new Params(0) and an empty list here, and per-field defaults inside
 * each item. The Object and no-argument constructors build the all-default value.
 */
package pl.obsalix.poczta.speech.model;

import collections.EmptyList;

import descriptors.SerialDescriptor;

import encoding.CompositeDecoder;
import encoding.Decoder;

import runtime.Intrinsics;

import java.util.List;

import kotlinx.serialization.UnknownFieldException;

import serialization.KSerializer;
import serialization.Serializable;

import serializers.ArrayListSerializer;
import serializers.GeneratedSerializer;
import serializers.PluginGeneratedSerialDescriptor;

@Serializable
public final class ListItemsData {
    public static final Companion Companion = new Companion();
    public final Params params;
    public final List<ListItemData> items;

    // Bits of seenMask mark the fields that were present in the decoded input; missing ones get defaults.
    public ListItemsData(int seenMask, Params params, List items) {
        // Bit 1 is params and bit 2 is items. A missing element gets new Params(0) or
        // EmptyList.INSTANCE rather than null, so equals and hashCode can rely on non-null fields.
        this.params = (seenMask & 1) == 0 ? new Params(0) : params;
        if ((seenMask & 2) == 0) {
            this.items = EmptyList.INSTANCE;
        } else {
            this.items = items;
        }
    }

    /**
     * The argument is ignored; the result matches the mask constructor with a mask of 0.
     */
    public ListItemsData(Object ignored) {
        Params params = new Params(0);
        EmptyList items = EmptyList.INSTANCE;

        this.params = params;
        this.items = items;
    }

    public ListItemsData() {
        // Passes null to the constructor above, which ignores it.
        this(null);
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ListItemsData)) return false;
        ListItemsData that = (ListItemsData) obj;
        if (!Intrinsics.areEqual(this.params, that.params)) return false;
        if (!Intrinsics.areEqual(this.items, that.items)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the two field hashes as params * 31 + items, with both fields non-null.
        int result = this.params.hashCode();
        result = result * 31 + this.items.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "ListItemsData(params=" + this.params + ", items=" + this.items + ")";
    }

    public static final class ListItemsDataSerializer implements GeneratedSerializer {
        public static final ListItemsDataSerializer INSTANCE = new ListItemsDataSerializer();

        public static final PluginGeneratedSerialDescriptor descriptor;

        static {
            final PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("pl.obsalix.poczta.speech.model.ListItemsData", INSTANCE, 2);
            // Both elements are optional, matching the defaults in the mask constructor.
            desc.addElement("params", true);
            desc.addElement("items", true);
            descriptor = desc;
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final void serialize() {  }

        @Override
        public final Object deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");

            final PluginGeneratedSerialDescriptor descriptor = ListItemsDataSerializer.descriptor;
            final CompositeDecoder input = decoder.beginStructure(descriptor);
            input.decodeSequentially();

            boolean nextInput = true;
            int index;

            Params params = null;
            List items = null;
            int bitMask = 0;

            while (nextInput) {
                if ((index = input.decodeElementIndex(descriptor)) != -1) {
                    switch (index) {
                        // Params is decoded by its own serializer, with the previous value passed
                        // in as the old value.
                        case 0: params = (Params)input.decodeSerializableElement(descriptor, 0, Params.ParamsSerializer.INSTANCE, params);
                            bitMask |= 0b1;
                            break;
                        // Each entry goes through ListItemData's deserializer, so entries missing
                        // fields still decode with defaults.
                        case 1: items = (List)input.decodeSerializableElement(descriptor, 1, new ArrayListSerializer<>(ListItemData.ListItemDataSerializer.INSTANCE), items);
                            bitMask |= 0b10;
                            break;

                        default: throw new UnknownFieldException(index);
                    }
                } else nextInput = false;
            }

            input.endStructure(descriptor);

            // The mask lets the constructor tell an absent element from a decoded one.
            return new ListItemsData(bitMask, params, items);
        }

        @Override
        public final KSerializer<?>[] childSerializers() {
            // Must match the serializers used in deserialize and the descriptor's element order.
            return new KSerializer[] {
                Params.ParamsSerializer.INSTANCE,
                new ArrayListSerializer<>(ListItemData.ListItemDataSerializer.INSTANCE)
            };
        }
    }

    public static final class Companion {
        public final KSerializer<ListItemsData> serializer() {
            return ListItemsDataSerializer.INSTANCE;
        }
    }
}
