package app.functional;

import app.reactive.Operator;

/**
 * Adds a single boolean test to Operator.
 */
public interface FilterCondition extends Operator {
    /**
     * Tests the given value.
     *
     * @param value Some value.
     * @return The result of the test.
     */
     boolean test(Object value);
}
