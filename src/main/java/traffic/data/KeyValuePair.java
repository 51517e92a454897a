package traffic.data;

/**
 * Simple key value pair.
 */
public final class KeyValuePair {

    /**
     * Both fields are mutable and stay null until assigned.
     */
    public String name;
    public String value;
}
