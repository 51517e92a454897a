package json;

/**
 * A class with no state whose single shared object is INSTANCE.
 */
public final class JsonDefaults {

    public static final JsonDefaults INSTANCE = new JsonDefaults();
}
