/* Stand-in for Play services tasks (com.google.android.gms.tasks.TaskCompletionSource): the
   producer side of a Task. */
package com.google.android.gms.tasks;

public class TaskCompletionSource<T> {
    private final Task<T> task = new Task<>();

    public Task<T> getTask() {
        return task;
    }

    public void setResult(T result) {
        // On a second completion this stub throws a plain IllegalStateException, while the library
        // throws DuplicateTaskCompletionException, a subclass of it.
        if (!task.complete(result, null)) throw new IllegalStateException("Task is already complete");
    }

    public boolean trySetResult(T result) {
        return task.complete(result, null);
    }

    public void setException(Exception e) {
        if (!task.complete(null, e)) throw new IllegalStateException("Task is already complete");
    }

    public boolean trySetException(Exception e) {
        return task.complete(null, e);
    }
}
