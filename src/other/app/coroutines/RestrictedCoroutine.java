/*
 * Base for continuations limited to the empty execution context, which getContext always returns.
 */
package app.coroutines;

import app.coroutinecontext.EmptyExecutionContext;
import app.coroutinecontext.ExecutionContext;
import app.coroutinecontext.Resumable;

public abstract class RestrictedCoroutine extends BaseContinuation {
    public RestrictedCoroutine(Resumable continuation) {
        super(continuation);
        // A null continuation is accepted; one with any other context fails construction.
        if (!(continuation == null || continuation.getContext() == EmptyExecutionContext.INSTANCE)) {
            throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext".toString());
        }
    }

    @Override
    public final ExecutionContext getContext() {
        return EmptyExecutionContext.INSTANCE;
    }
}
