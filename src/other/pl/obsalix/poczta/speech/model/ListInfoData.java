/*
 * Holds an immutable pair of folder id and folder name, with value equality and a deserializer.
 * The no-argument constructor gives the defaults "0" and "". Decoding, however, requires both
 * fields. The deserializer records each element it reads in a bit mask, and the mask constructor
 * throws MissingFieldException for the first one absent. Companion.serializer() returns the single
 * serializer instance.
 */
package pl.obsalix.poczta.speech.model;

import descriptors.SerialDescriptor;

import encoding.CompositeDecoder;
import encoding.Decoder;

import runtime.Intrinsics;

import kotlinx.serialization.MissingFieldException;
import kotlinx.serialization.UnknownFieldException;

import serialization.KSerializer;
import serialization.Serializable;

import serializers.GeneratedSerializer;
import serializers.PluginGeneratedSerialDescriptor;
import serializers.StringSerializer;

@Serializable
public final class ListInfoData {
    public static final Companion Companion = new Companion();
    public final String folderId;
    public final String folderName;

    /**
     * These defaults apply only to objects built in code; decoded input must supply both fields.
     */
    public ListInfoData() {
        this.folderId = "0";
        this.folderName = "";
    }

    // Bits of seenMask mark the fields that were present in the decoded input.
    public ListInfoData(int seenMask, String folderId, String folderName) {
        // Bit 1 is folderId and bit 2 is folderName. A mask of 0b10 throws for "folderId" before
        // folderName is checked.
        if ((seenMask & 1) == 0) {
            throw new MissingFieldException("folderId");
        }
        this.folderId = folderId;
        if ((seenMask & 2) == 0) {
            throw new MissingFieldException("folderName");
        }
        this.folderName = folderName;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ListInfoData)) return false;
        ListInfoData that = (ListInfoData) obj;
        if (!Intrinsics.areEqual(this.folderId, that.folderId)) return false;
        if (!Intrinsics.areEqual(this.folderName, that.folderName)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Both fields must be non-null. For the defaults, "0".hashCode() is 48 and "".hashCode()
        // is 0, giving 48 * 31 + 0 = 1488.
        int result = this.folderId.hashCode();
        result = result * 31 + this.folderName.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "ListInfoData(folderId=" + this.folderId + ", folderName=" + this.folderName + ")";
    }

    public static final class ListInfoDataSerializer implements GeneratedSerializer {
        public static final pl.obsalix.poczta.speech.model.ListInfoData.ListInfoDataSerializer INSTANCE = new pl.obsalix.poczta.speech.model.ListInfoData.ListInfoDataSerializer();

        public static final PluginGeneratedSerialDescriptor descriptor;

        static {
            // Two elements, both marked required by false, in the same index order as the switch
            // below.
            final PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("pl.obsalix.poczta.speech.model.ListInfoData", INSTANCE, 2);
            desc.addElement("folderId", false);
            desc.addElement("folderName", false);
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

            final PluginGeneratedSerialDescriptor descriptor = ListInfoDataSerializer.descriptor;
            final CompositeDecoder input = decoder.beginStructure(descriptor);
            input.decodeSequentially();

            boolean nextInput = true;
            String folderId = null;
            String folderName = null;
            int index;
            int bitMask = 0;

            while (nextInput) {
                // Elements may arrive in any order; -1 ends the loop.
                if ((index = input.decodeElementIndex(descriptor)) != -1) {
                    switch (index) {
                        case 0: folderId = input.decodeStringElement(descriptor, 0);
                            bitMask |= 0b1;
                            break;
                        case 1: folderName = input.decodeStringElement(descriptor, 1);
                            bitMask |= 0b10;
                            break;

                        // Any index other than 0 or 1 aborts decoding.
                        default: throw new UnknownFieldException(index);
                    }
                } else nextInput = false;
            }

            input.endStructure(descriptor);

            // A mask of 0b11 is needed for a successful build.
            return new ListInfoData(bitMask, folderId, folderName);
        }

        @Override
        public final KSerializer<?>[] childSerializers() {
            // One string serializer per element, in descriptor order.
            return new KSerializer[] {StringSerializer.INSTANCE, StringSerializer.INSTANCE};
        }
    }

    public static final class Companion {
        public final KSerializer<ListInfoData> serializer() {
            return ListInfoDataSerializer.INSTANCE;
        }
    }
}
