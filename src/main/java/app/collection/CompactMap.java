package app.collection;

import java.util.HashMap;
import java.util.Map;

/**
 * The raw data of a push message, as received.
 */
public class CompactMap extends HashMap<String, String> {
    public CompactMap(Map<String, String> data) {
        super(data);
    }
}
