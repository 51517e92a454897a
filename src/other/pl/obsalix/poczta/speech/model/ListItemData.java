/*
 * Holds one message-list entry of eight fields, with value equality and a deserializer in which
 * every field is optional. The deserializer sets one mask bit per element read. The mask
 * constructor takes decoded values for set bits and defaults for the rest: "" for id, folderId,
 * formatDate and msgType; null for fromEmail and fromName; false for seen; and a JSON literal
 * false for subject. The no-argument constructor yields the same all-default object as a mask of
 * 0. Companion.serializer() returns the single serializer instance.
 */
package pl.obsalix.poczta.speech.model;

import builtins.BuiltinSerializersKt;

import com.google.android.gms.internal.ads.HashHelper;

import descriptors.SerialDescriptor;

import encoding.CompositeDecoder;
import encoding.Decoder;

import runtime.Intrinsics;

import json.JsonLiteral;
import json.JsonNull;
import json.JsonPrimitiveSerializer;

import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.json.JsonPrimitive;

import serialization.KSerializer;
import serialization.Serializable;

import serializers.BooleanSerializer;
import serializers.GeneratedSerializer;
import serializers.PluginGeneratedSerialDescriptor;
import serializers.PrimitiveSerialDescriptor;
import serializers.StringSerializer;

@Serializable
public final class ListItemData {
    public static final Companion Companion = new Companion();
    public final String id;
    public final String folderId;
    public final String formatDate;
    public final String fromEmail;
    public final String fromName;
    public final String msgType;
    /**
     * Stored as a primitive boolean, so it is false both when absent and when the input says
     * false.
     */
    public final boolean seen;
    /**
     * Held as a JSON primitive rather than a String, so the input may carry any primitive value
     * here; the default is a boolean literal, not text.
     */
    public final JsonPrimitive subject;

    // Bits of seenMask mark the fields that were present in the decoded input; missing ones get defaults.
    public ListItemData(int seenMask, String id, String folderId, String formatDate, String fromEmail,
            String fromName, String msgType, boolean seen, JsonPrimitive subject) {
        // Bits in order: 0x1 id, 0x2 folderId, 0x4 formatDate, 0x8 fromEmail, 0x10 fromName, 0x20
        // msgType, 0x40 seen, 0x80 subject. For example, a mask of 0x41 keeps only id and seen
        // from input.
        if ((seenMask & 1) == 0) {
            this.id = "";
        } else {
            this.id = id;
        }
        if ((seenMask & 2) == 0) {
            this.folderId = "";
        } else {
            this.folderId = folderId;
        }
        if ((seenMask & 4) == 0) {
            this.formatDate = "";
        } else {
            this.formatDate = formatDate;
        }
        if ((seenMask & 8) == 0) {
            // fromEmail and fromName are the only fields that default to null.
            this.fromEmail = null;
        } else {
            this.fromEmail = fromEmail;
        }
        if ((seenMask & 0x10) == 0) {
            this.fromName = null;
        } else {
            this.fromName = fromName;
        }
        if ((seenMask & 0x20) == 0) {
            this.msgType = "";
        } else {
            this.msgType = msgType;
        }
        if ((seenMask & 0x40) == 0) {
            this.seen = false;
        } else {
            this.seen = seen;
        }
        if ((seenMask & 0x80) == 0) {
            // Boolean.FALSE is a constant, so the JsonNull branch is never taken and subject
            // becomes a literal false.
            Boolean falseValue = Boolean.FALSE;
            this.subject = falseValue == null ? JsonNull.INSTANCE : new JsonLiteral(falseValue, false);
        } else {
            this.subject = subject;
        }
    }

    /**
     * Produces the same field values as the mask constructor with a mask of 0, so the two objects
     * compare equal.
     */
    public ListItemData() {
        this.id = "";
        Boolean falseValue = Boolean.FALSE;
        JsonPrimitive subject;
        if (falseValue == null) {
            subject = JsonNull.INSTANCE;
        } else {
            subject = new JsonLiteral(falseValue, false);
        }
        // Always passes, since subject was just assigned a non-null value on either branch.
        Intrinsics.checkNotNullParameter(subject, "subject");
        this.folderId = "";
        this.formatDate = "";
        this.fromEmail = null;
        this.fromName = null;
        this.msgType = "";
        this.seen = false;
        this.subject = subject;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ListItemData)) return false;
        ListItemData that = (ListItemData) obj;
        if (!Intrinsics.areEqual(this.id, that.id)) return false;
        if (!Intrinsics.areEqual(this.folderId, that.folderId)) return false;
        if (!Intrinsics.areEqual(this.formatDate, that.formatDate)) return false;
        if (!Intrinsics.areEqual(this.fromEmail, that.fromEmail)) return false;
        if (!Intrinsics.areEqual(this.fromName, that.fromName)) return false;
        if (!Intrinsics.areEqual(this.msgType, that.msgType)) return false;
        // seen is a primitive, so it is compared with != rather than areEqual.
        if (this.seen != that.seen) return false;
        if (!Intrinsics.areEqual(this.subject, that.subject)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // id, folderId, formatDate, msgType and subject must be non-null. The two nullable fields
        // contribute 0 when null, and each step multiplies by 31 before the next field.
        int result = this.id.hashCode() * 31;
        result = HashHelper.combine(this.folderId, result, 31);
        result = HashHelper.combine(this.formatDate, result, 31);
        result = (result + (this.fromEmail == null ? 0 : this.fromEmail.hashCode())) * 31;
        result = (result + (this.fromName == null ? 0 : this.fromName.hashCode())) * 31;
        result = HashHelper.combine(this.msgType, result, 31);
        result = (result + (this.seen ? 1 : 0)) * 31;

        return this.subject.hashCode() + result;
    }

    @Override
    public final String toString() {
        return ("ListItemData(id=" + this.id + ", folderId=" + this.folderId + ", formatDate=" + this.formatDate + ", fromEmail=" + this.fromEmail + ", fromName=" + this.fromName + ", msgType=" + this.msgType + ", seen=" + this.seen + ", subject=" + this.subject + ")");
    }

    public static final class ListItemDataSerializer implements GeneratedSerializer {
        public static final ListItemDataSerializer INSTANCE = new ListItemDataSerializer();

        public static final PluginGeneratedSerialDescriptor descriptor;

        static {
            final PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("pl.obsalix.poczta.speech.model.ListItemData", INSTANCE, 8);
            // true marks every element as optional, matching the defaults the mask constructor
            // supplies.
            desc.addElement("id", true);
            desc.addElement("folderId", true);
            desc.addElement("formatDate", true);
            desc.addElement("fromEmail", true);
            desc.addElement("fromName", true);
            desc.addElement("msgType", true);
            desc.addElement("seen", true);
            desc.addElement("subject", true);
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

            final PluginGeneratedSerialDescriptor descriptor = ListItemDataSerializer.descriptor;
            final CompositeDecoder input = decoder.beginStructure(descriptor);
            input.decodeSequentially();

            boolean nextInput = true;
            int index;
            String id = null;
            String folderId = null;
            String formatDate = null;
            String fromEmail = null;
            String fromName = null;
            String msgType = null;
            boolean seen = false;
            JsonPrimitive subject = null;

            int bitMask = 0;

            while (nextInput) {
                if ((index = input.decodeElementIndex(descriptor)) != -1) {
                    switch (index) {
                        case 0:
                            id = input.decodeStringElement(descriptor, 0);
                            bitMask |= 0b1;
                            break;
                        case 1:
                            folderId = input.decodeStringElement(descriptor, 1);
                            bitMask |= 0b10;
                            break;
                        case 2:
                            formatDate = input.decodeStringElement(descriptor, 2);
                            bitMask |= 0b100;
                            break;
                        case 3: {
                            PrimitiveSerialDescriptor stringDescriptor = StringSerializer.descriptor;
                            // The bit is set even when the input holds an explicit null, so
                            // fromEmail counts as present but stays null.
                            fromEmail = (String)input.decodeNullableSerializableElement(descriptor, 3, fromEmail);
                            bitMask |= 0b1000;
                            break;
                        }
                        case 4: {
                            PrimitiveSerialDescriptor stringDescriptor = StringSerializer.descriptor;
                            fromName = (String)input.decodeNullableSerializableElement(descriptor, 4, fromName);
                            bitMask |= 0b10000;
                            break;
                        }
                        case 5:
                            msgType = input.decodeStringElement(descriptor, 5);
                            bitMask |= 0b100000;
                            break;
                        case 6:
                            seen = input.decodeBooleanElement(descriptor, 6);
                            bitMask |= 0b1000000;
                            break;
                        case 7:
                            // The previous subject is passed in as the old value; the bit records
                            // that subject was present.
                            subject = (JsonPrimitive)input.decodeSerializableElement(descriptor, 7, JsonPrimitiveSerializer.INSTANCE, subject);
                            bitMask |= 0b10000000;
                            break;
                        default:
                            throw new UnknownFieldException(index);
                    }
                } else {
                    nextInput = false;
                }
            }

            input.endStructure(descriptor);

            // Unset bits make the constructor ignore the matching null locals and use the
            // defaults.
            return new ListItemData(bitMask, id, folderId, formatDate, fromEmail, fromName, msgType, seen, subject);
        }

        @Override
        public final KSerializer<?>[] childSerializers() {
            // Order must match the descriptor indices. Positions 3 and 4 are nullable string
            // serializers for fromEmail and fromName.
            return new KSerializer[] {
                StringSerializer.INSTANCE,
                StringSerializer.INSTANCE,
                StringSerializer.INSTANCE,
                BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE),
                BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE),
                StringSerializer.INSTANCE,
                BooleanSerializer.INSTANCE,
                JsonPrimitiveSerializer.INSTANCE
            };
        }
    }

    public static final class Companion {
        public final KSerializer<ListItemData> serializer() {
            return ListItemDataSerializer.INSTANCE;
        }
    }
}
