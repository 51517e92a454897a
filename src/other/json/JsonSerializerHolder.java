package json;

import androidx.datastore.preferences.protobuf.l_2;

import modules.SerializerRegistry;

/**
 * Shared instance set up with a new {@link SerializerRegistry}.
 */
public final class JsonSerializerHolder extends l_2 {

    public static final JsonSerializerHolder INSTANCE;

    static {
        // The field is assigned before INSTANCE is published, so INSTANCE is never seen without
        // it.
        JsonSerializerHolder holder = new JsonSerializerHolder();
        holder.b = new SerializerRegistry();
        INSTANCE = holder;
    }
}
