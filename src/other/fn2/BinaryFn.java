package fn2;

import functions.FunctionBase;

/**
 * Function of two arguments.
 */
public interface BinaryFn extends FunctionBase {

    /**
     * Arguments arrive in call order; callers cast the Object result.
     */
    Object invoke(Object input1, Object input2);

}
