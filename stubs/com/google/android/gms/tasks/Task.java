/* Stand-in for Play services tasks (com.google.android.gms.tasks.Task): a result or an
   exception that arrives once; listeners run on the main thread after it arrives. */
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<T> {
    private final Object lock = new Object();
    private final List<Runnable> pending = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    boolean complete(T result, Exception exception) {
        List<Runnable> toRun;
        synchronized (lock) {
            if (complete) return false;
            complete = true;
            this.result = result;
            this.exception = exception;
            toRun = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable r : toRun) post(r);
        return true;
    }

    private void whenComplete(Runnable action) {
        synchronized (lock) {
            if (!complete) {
                pending.add(action);
                return;
            }
        }
        post(action);
    }

    private static void post(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }

    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    /**
     * While the task is still pending this stub returns null, but the library throws
     * IllegalStateException. A failure is wrapped here in a plain RuntimeException, whereas the
     * library wraps it in RuntimeExecutionException.
     */
    public T getResult() {
        synchronized (lock) {
            if (exception != null) throw new RuntimeException(exception);
            return result;
        }
    }

    /** The result, or the failure rethrown when it is of the given type. */
    public <X extends Throwable> T getResult(Class<X> type) throws X {
        // As with getResult(), a pending task gives null in this stub, but the library throws
        // IllegalStateException.
        synchronized (lock) {
            if (exception != null) {
                if (type.isInstance(exception)) throw type.cast(exception);
                throw new RuntimeException(exception);
            }
            return result;
        }
    }

    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public Task<T> addOnCompleteListener(final OnCompleteListener listener) {
        whenComplete(() -> listener.onComplete(this));
        return this;
    }

    public Task<T> addOnSuccessListener(final OnSuccessListener<? super T> listener) {
        whenComplete(() -> {
            if (isSuccessful()) listener.onSuccess(result);
        });
        return this;
    }

    public Task<T> addOnFailureListener(final OnFailureListener listener) {
        whenComplete(() -> {
            if (!isSuccessful()) listener.onFailure(exception);
        });
        return this;
    }

    @SuppressWarnings("unchecked")
    public <R> Task<R> onSuccessTask(final SuccessContinuation<T, R> continuation) {
        final TaskCompletionSource<R> next = new TaskCompletionSource<>();
        whenComplete(() -> {
            if (!isSuccessful()) {
                next.setException(exception);
                return;
            }
            try {
                Task<R> then = continuation.then(result);
                then.addOnCompleteListener((OnCompleteListener<R>) t -> next.getTask().complete((R) t.result, t.exception));
            } catch (Exception e) {
                next.setException(e);
            }
        });
        return next.getTask();
    }
}
