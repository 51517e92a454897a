/*
 * A subinterface of FunctionBase that declares no method of its own.
 */
package fn2;

import functions.FunctionBase;

public interface VarargFn extends FunctionBase {
}
