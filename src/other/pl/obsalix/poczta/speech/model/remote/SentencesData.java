/*
 * Holds a list of sentence strings together with the serializer that builds it from a structured
 * decoder. Deserialization walks element indexes, collects the "sentences" list and a bit mask of
 * which keys appeared, then passes both to the mask-taking constructor. That constructor puts in
 * an empty list when the key was absent. The companion hands out the single serializer instance
 * created in the static block. The no-argument and int constructors also end up with the empty
 * list.
 */
package pl.obsalix.poczta.speech.model.remote;

import runtime.KotlinIntrinsics;

import java.util.List;

import kotlinx.serialization.UnknownFieldException;

import serialization.SerializableModel;
import serialization.ValueSerializer;

import serializers.GeneratedDescriptor;
import serializers.ListValueSerializer;
import serializers.PluginSerializer;
import serializers.StringValueSerializer;

import collections.EmptyItemList;

import decoding.StructureDecoder;
import decoding.ValueDecoder;

import descriptors.TypeDescriptor;

@SerializableModel
public final class SentencesData {
    public static final Companion Companion = new Companion();
    public final List<String> sentences;

    public static final class Companion {
        /**
         * Always returns the same shared instance, so callers never build their own serializer.
         */
        public final ValueSerializer<SentencesData> serializer() {
            return SentencesDataSerializer.INSTANCE;
        }
    }

    // Used by the generated serializer; bit 0 of seenFields tells whether "sentences" was read.
    public SentencesData(int seenFields, List list) {
        this.sentences = (seenFields & 1) == 0 ? EmptyItemList.INSTANCE : list;
    }

    public SentencesData(List<String> sentences) {
        KotlinIntrinsics.checkNotNullParameter(sentences, "sentences");
        this.sentences = sentences;
    }

    /**
     * The flags value is never read; every call delegates with the shared empty list.
     */
    public SentencesData(int flags) {
        this(EmptyItemList.INSTANCE);
    }

    public SentencesData() {
        this(0);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SentencesData)) {
            return false;
        }
        // Equality depends only on the list contents, and hashCode below uses the same list, so
        // equal objects get equal hashes.
        return KotlinIntrinsics.areEqual(this.sentences, ((SentencesData) obj).sentences);
    }

    @Override
    public final int hashCode() {
        return this.sentences.hashCode();
    }

    @Override
    public final String toString() {
        return "SentencesData(sentences=" + this.sentences + ")";
    }

    public static final class SentencesDataSerializer implements PluginSerializer {
        public static final SentencesDataSerializer INSTANCE;
        public static final GeneratedDescriptor descriptor;

        static {
            SentencesDataSerializer sentencesDataSerializer = new SentencesDataSerializer();
            INSTANCE = sentencesDataSerializer;
            // The element count of 1 matches the single addElement call below, and that element's
            // position is index 0 in deserialize.
            GeneratedDescriptor generatedDescriptor = new GeneratedDescriptor("pl.obsalix.poczta.speech.model.remote.SentencesData", sentencesDataSerializer, 1);
            generatedDescriptor.addElement("sentences", true);
            descriptor = generatedDescriptor;
        }

        @Override
        public final ValueSerializer<?>[] childSerializers() {
            // Same list-of-strings serializer that deserialize uses for index 0.
            return new ValueSerializer[]{new ListValueSerializer<>(StringValueSerializer.INSTANCE)};
        }

        @Override
        public final Object deserialize(ValueDecoder decoder) {
            KotlinIntrinsics.checkNotNullParameter(decoder, "decoder");
            GeneratedDescriptor classDescriptor = descriptor;
            StructureDecoder structure = decoder.beginStructure(classDescriptor);
            // The result is discarded, so the index loop below always runs.
            structure.decodeSequentially();
            int reading = 1;
            Object sentences = null;
            int presentMask = 0;
            // For input holding only "sentences", the first call returns 0, which decodes the list
            // and sets the mask to 1. The next call returns -1, which ends the loop. Any other
            // index throws.
            while (reading != 0) {
                int index = structure.decodeElementIndex(classDescriptor);
                if (index == -1) {
                    reading = 0;
                } else if (index == 0) {
                    // The earlier value is passed back in, so a repeated key is decoded against
                    // what was already read.
                    sentences = structure.decodeSerializableElement(classDescriptor, 0, new ListValueSerializer<>(StringValueSerializer.INSTANCE), sentences);
                    presentMask |= 1;
                } else {
                    throw new UnknownFieldException(index);
                }
            }
            structure.endStructure(classDescriptor);
            // A mask of 0 means the key never appeared, so sentences is still null here and the
            // constructor replaces it with an empty list instead of storing null.
            return new SentencesData(presentMask, (List) sentences);
        }

        @Override
        public final TypeDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final void typeParametersSerializers() {}
    }
}
