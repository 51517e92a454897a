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
     * @param command A task to execute.
     */
    @Override
    public void execute(Runnable command) {
        // Runs synchronously on the caller's thread, and anything command throws reaches the
        // caller.
        command.run();
    }
}
