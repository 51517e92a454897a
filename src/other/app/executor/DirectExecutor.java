package app.executor;

import java.util.concurrent.Executor;

/**
 * An {@link java.util.concurrent.Executor} that executes tasks in the same thread.
 */
public final class DirectExecutor implements Executor {

    public static final DirectExecutor DIRECT = new DirectExecutor();

    /**
     * Executes a {@link Runnable} in the same thread.
     *
     * @param r A task to execute.
     */
    @Override
    public void execute(Runnable r) {
        // Runs synchronously on the caller's thread, and anything r throws reaches the caller.
        r.run();
    }
}
