package fn2;

import functions.FunctionBase;

/**
 * Function of four arguments.
 */
public interface QuaternaryFn extends FunctionBase {
    /**
     * Arguments arrive in call order; callers cast the Object result.
     */
    Object invoke(Object input1, Object input2, Object input3,Object input4);
}
