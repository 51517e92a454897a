/*
 * Wraps a list of ContactData with value equality and a deserializer. The deserializer reads the
 * single required "items" element as a list. Each entry is decoded by ContactData's own
 * serializer, so the per-contact required-field checks apply to every element. If "items" never
 * appears, the mask constructor throws MissingFieldException.
 */
package pl.obsalix.poczta.speech.model;

import descriptors.SerialDescriptor;

import encoding.CompositeDecoder;
import encoding.Decoder;

import runtime.Intrinsics;

import java.util.List;

import kotlinx.serialization.MissingFieldException;
import kotlinx.serialization.UnknownFieldException;

import serialization.KSerializer;
import serialization.Serializable;

import serializers.ArrayListSerializer;
import serializers.GeneratedSerializer;
import serializers.PluginGeneratedSerialDescriptor;

@Serializable
public final class ContactsData {
    public static final Companion Companion = new Companion();
    public final List<ContactData> items;

    // Bit 1 of seenMask marks that "items" was present in the decoded input.
    public ContactsData(int seenMask, List items) {
        if ((seenMask & 1) == 0) {
            throw new MissingFieldException("items");
        }
        this.items = items;
    }

    /**
     * A null list throws immediately, with the parameter reported as "items".
     */
    public ContactsData(final List<ContactData> contactDataList) {
        Intrinsics.checkNotNullParameter(contactDataList, "items");
        this.items = contactDataList;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ContactsData)) return false;
        ContactsData that = (ContactsData) obj;
        // Lists are compared element by element, using ContactData.equals.
        if (!Intrinsics.areEqual(this.items, that.items)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return this.items.hashCode();
    }

    @Override
    public final String toString() {
        return "ContactsData(items=" + this.items + ")";
    }

    public static final class ContactsDataSerializer implements GeneratedSerializer {
        public static final ContactsDataSerializer INSTANCE = new ContactsDataSerializer();

        public static final PluginGeneratedSerialDescriptor descriptor;

        static {
            // A single element, marked required by false.
            final PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("pl.obsalix.poczta.speech.model.ContactsData", INSTANCE, 1);
            desc.addElement("items", false);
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

            final PluginGeneratedSerialDescriptor descriptor = ContactsDataSerializer.descriptor;
            final CompositeDecoder input = decoder.beginStructure(descriptor);
            input.decodeSequentially();

            boolean nextInput = true;
            int bitMask = 0;

            int index;
            List items = null;

            while (nextInput) {
                if ((index = input.decodeElementIndex(descriptor)) != -1) {
                    switch (index) {
                        // The list serializer wraps ContactDataSerializer, so a contact missing
                        // any field fails the whole decode. The previous items value is passed in
                        // as the old value.
                        case 0: items = (List)input.decodeSerializableElement(descriptor, 0, new ArrayListSerializer<>(ContactData.ContactDataSerializer.INSTANCE), items);
                            bitMask |= 0b1;
                            break;
                        default: throw new UnknownFieldException(index);
                    }
                } else nextInput = false;
            }

            input.endStructure(descriptor);

            // The mask is 1 only if "items" appeared; 0 makes the constructor throw.
            return new ContactsData(bitMask, items);
        }

        @Override
        public final KSerializer<?>[] childSerializers() {
            // Must use the same element serializer as deserialize so both describe the same list
            // type.
            return new KSerializer[]{new ArrayListSerializer<>(ContactData.ContactDataSerializer.INSTANCE)};
        }
    }

    public static final class Companion {
        public final KSerializer<ContactsData> serializer() {
            return ContactsDataSerializer.INSTANCE;
        }
    }
}
