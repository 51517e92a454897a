/*
 * Holds one shared mutable current record and one fixed empty record.
 */
package app.coroutines;

import app.common.ValueRecord;

public abstract class ResultHolder {
    public static ValueRecord current;
    public static final ValueRecord EMPTY_ENTRY = new ValueRecord(null, null, null, 18);
}
