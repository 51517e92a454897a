/* Stand-in for a minified future adapter (CallbackToFutureAdapter): k(block) hands the block a
   callback and returns the future that the callback completes. */
package u8;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class m_2<V> implements p_2<V> {
    public interface Callback<V> {
        void onSuccess(V value);
    }

    public interface Block<V> {
        void invoke(Callback<V> callback);
    }

    private final CountDownLatch done = new CountDownLatch(1);
    private final List<Runnable> listeners = new ArrayList<>();
    private V value;

    public static <V> p_2<V> k(Block<V> block) {
        m_2<V> future = new m_2<>();
        block.invoke(future::complete);
        return future;
    }

    private void complete(V result) {
        List<Runnable> toRun;
        synchronized (this) {
            if (done.getCount() == 0) {
                return;
            }
            value = result;
            done.countDown();
            toRun = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable r : toRun) {
            r.run();
        }
    }

    @Override
    public synchronized void addListener(Runnable listener, Executor executor) {
        Runnable run = () -> executor.execute(listener);
        if (done.getCount() == 0) {
            run.run();
        } else {
            listeners.add(run);
        }
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return done.getCount() == 0;
    }

    @Override
    public V get() throws InterruptedException, ExecutionException {
        done.await();
        return value;
    }

    @Override
    public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        if (!done.await(timeout, unit)) {
            throw new TimeoutException();
        }
        return value;
    }
}
