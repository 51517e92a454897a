/*
 * Treats the inherited property value as a Task and attaches fresh success or failure listeners to
 * it.
 */
package app.tasks;

import com.huawei.hmf.tasks.Task;

import taskcallbacks.TaskFailureListener;

import taskcallbacks.TaskSuccessListener;

/**
 * A wrapper for a task.
 */
public final class TaskWrapper extends app.properties.PrefProperty {

    /**
     * Each call registers a new listener and returns whatever addOnFailureListener returns.
     */
    public static final Object addFailureListener(TaskWrapper wrapper) {
        return wrapper.getTask().addOnFailureListener(new TaskFailureListener());
    }

    public static final Object addSuccessListener(TaskWrapper wrapper) {
        return wrapper.getTask().addOnSuccessListener(new TaskSuccessListener());
    }

    public TaskWrapper(Object task) {
        super(task);
    }

    public final Task getTask() {
        // A value that is not a Task makes this cast throw ClassCastException.
        return (Task) value;
    }
}
