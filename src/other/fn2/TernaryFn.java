package fn2;

import functions.FunctionBase;

/**
 * Function of three arguments.
 */
public interface TernaryFn extends FunctionBase {
    /**
     * Arguments arrive in call order; callers cast the Object result.
     */
    Object invoke(Object input1, Object input2, Object input3);
}
