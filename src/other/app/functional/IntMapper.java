package app.functional;

/**
 * Maps the integer to another one.
 */
public interface IntMapper extends FunctionType {
    /**
     * Maps the integer to another one.
     *
     * @param input Input value.
     * @return Output value.
     */
    int map(int input);
}
