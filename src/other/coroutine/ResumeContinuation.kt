/*
 * A continuation that stores the Result it is resumed with and sets the sign bit of label. It then
 * calls Closeables.closeAll again with two nulls and itself, returning whatever that call returns.
 */
package coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Lambda
import util.Closeables

internal class ResumeContinuation(
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var label: Int = 0
    var lambda: Lambda<*>? = null
    var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Integer.MIN_VALUE
        return Closeables.closeAll(
            null,
            null,
            this
        )
    }
}
