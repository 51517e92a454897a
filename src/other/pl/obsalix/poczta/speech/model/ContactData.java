/*
 * Holds an immutable contact record (name, email, score) with value equality, plus the
 * deserializer that builds it. The deserializer reads elements in whatever order the input gives
 * them and sets one bit per field it sees. It then passes that mask to the mask constructor, which
 * throws MissingFieldException if any of the three fields was absent. Companion.serializer()
 * returns the single serializer instance.
 */
package pl.obsalix.poczta.speech.model;

import com.google.android.gms.internal.ads.HashHelper;

import descriptors.SerialDescriptor;

import encoding.CompositeDecoder;
import encoding.Decoder;

import runtime.Intrinsics;

import kotlinx.serialization.MissingFieldException;
import kotlinx.serialization.UnknownFieldException;

import serialization.KSerializer;
import serialization.Serializable;

import serializers.FloatSerializer;
import serializers.GeneratedSerializer;
import serializers.PluginGeneratedSerialDescriptor;
import serializers.StringSerializer;

@Serializable
public final class ContactData {
    public static final Companion Companion = new Companion();
    public final String name;
    public final String email;
    public final float score;

    // Bits of seenMask mark the fields that were present in the decoded input.
    public ContactData(int seenMask, String name, String email, float score) {
        // Bit 1 is name, bit 2 is email and bit 4 is score. They are checked in field order, so
        // only the first missing field is reported; a mask of 0b101 throws for "email".
        if ((seenMask & 1) == 0) {
            throw new MissingFieldException("name");
        }
        this.name = name;
        if ((seenMask & 2) == 0) {
            throw new MissingFieldException("email");
        }
        this.email = email;
        if ((seenMask & 4) == 0) {
            throw new MissingFieldException("score");
        }
        this.score = score;
    }

    /**
     * Contacts built in code get a score of 0.
     */
    public ContactData(final String name, final String email) {
        this.name = name;
        this.email = email;
        this.score = 0.0F;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ContactData)) return false;
        ContactData that = (ContactData) obj;
        if (!Intrinsics.areEqual(this.name, that.name)) return false;
        if (!Intrinsics.areEqual(this.email, that.email)) return false;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which keeps
        // equals consistent with the raw-bit hash below.
        if (Float.compare(this.score, that.score) != 0) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // name must be non-null here. Score's raw bits are added last, so two objects that
        // Float.compare treats as equal also hash the same.
        int result = this.name.hashCode() * 31;
        result = HashHelper.combine(this.email, result, 31);

        return Float.floatToIntBits(this.score) + result;
    }

    @Override
    public final String toString() {
        return "ContactData(name=" + this.name + ", email=" + this.email + ", score=" + this.score + ")";
    }

    public static final class ContactDataSerializer implements GeneratedSerializer {
        public static final ContactDataSerializer INSTANCE = new ContactDataSerializer();

        public static final PluginGeneratedSerialDescriptor descriptor;

        static {
            // The three elements are registered in index order 0, 1, 2, and false marks each one
            // as required.
            final PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("pl.obsalix.poczta.speech.model.ContactData", INSTANCE, 3);
            desc.addElement("name", false);
            desc.addElement("email", false);
            desc.addElement("score", false);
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

            final PluginGeneratedSerialDescriptor descriptor = ContactDataSerializer.descriptor;
            final CompositeDecoder input = decoder.beginStructure(descriptor);
            // The result is not used; elements are always read through the index loop below, which
            // accepts any order.
            input.decodeSequentially();

            boolean nextInput = true;
            String name = null;
            String email = null;
            float score = 0F;

            int bitMask = 0;

            while (nextInput) {
                final int indexInput;
                // An index of -1 means the structure has no more elements, which ends the loop.
                if ((indexInput = input.decodeElementIndex(descriptor)) != -1) {
                    switch (indexInput) {
                        case 0: name = input.decodeStringElement(descriptor, 0);
                            bitMask |= 0b1;
                            break;
                        case 1: email = input.decodeStringElement(descriptor, 1);
                            bitMask |= 0b10;
                            break;
                        case 2: score = input.decodeFloatElement(descriptor, 2);
                            bitMask |= 0b100;
                            break;

                        // An index outside 0 to 2 aborts decoding rather than being skipped.
                        default: throw new UnknownFieldException(indexInput);
                    }
                } else nextInput = false;
            }

            // The structure is closed before the constructor runs, so a missing-field error is
            // raised only after all input for this object has been consumed.
            input.endStructure(descriptor);

            return new ContactData(bitMask, name, email, score);
        }

        @Override
        public final KSerializer<?>[] childSerializers() {
            // Order must match the descriptor indices: two strings, then the float score.
            return new KSerializer[] {StringSerializer.INSTANCE, StringSerializer.INSTANCE, FloatSerializer.INSTANCE};
        }
    }

    public static final class Companion {
        public final KSerializer<ContactData> serializer() {
            return ContactDataSerializer.INSTANCE;
        }
    }
}
