package collection;

import java.util.HashMap;
import java.util.Map;

/**
 * The data of a push message, key to value.
 */
public class DataMap extends HashMap<String, Object> {
    public DataMap() {
    }

    public DataMap(Map<String, ?> data) {
        super(data);
    }
}
