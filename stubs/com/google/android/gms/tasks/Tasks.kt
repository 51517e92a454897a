/* Stand-in for Google Play services' task API (Play services can't be had here): a task that
   completes once, with listeners called on completion. */
package com.google.android.gms.tasks

import java.lang.Exception as JException

interface OnCompleteListener<T> {
    fun onComplete(task: Task<T>)
}

interface OnSuccessListener<T> {
    fun onSuccess(result: T)
}

interface OnFailureListener {
    fun onFailure(e: JException)
}

interface Continuation<T, R> {
    fun then(task: Task<T>): R
}

open class Task<T> {
    internal var done = false
    internal var value: T? = null
    internal var error: JException? = null
    private val listeners = ArrayList<OnCompleteListener<T>>()

    val isComplete: Boolean get() = done
    val isSuccessful: Boolean get() = done && error == null
    val exception: JException? get() = error
    val result: T?
        get() {
            error?.let { throw RuntimeExecutionException(it) }
            return value
        }

    fun <X : Throwable> getResult(type: Class<X>): T? {
        error?.let { if (type.isInstance(it)) throw type.cast(it)!! else throw RuntimeExecutionException(it) }
        return value
    }

    fun addOnCompleteListener(listener: OnCompleteListener<T>): Task<T> {
        if (done) listener.onComplete(this) else listeners.add(listener)
        return this
    }

    fun addOnSuccessListener(listener: OnSuccessListener<T>): Task<T> = addOnCompleteListener(object : OnCompleteListener<T> {
        override fun onComplete(task: Task<T>) {
            @Suppress("UNCHECKED_CAST")
            if (task.isSuccessful) listener.onSuccess(task.value as T)
        }
    })

    fun addOnFailureListener(listener: OnFailureListener): Task<T> = addOnCompleteListener(object : OnCompleteListener<T> {
        override fun onComplete(task: Task<T>) {
            task.error?.let { listener.onFailure(it) }
        }
    })

    internal fun finish(result: T?, e: JException?): Boolean {
        if (done) return false
        value = result
        error = e
        done = true
        listeners.forEach { it.onComplete(this) }
        listeners.clear()
        return true
    }
}

class RuntimeExecutionException(cause: Throwable) : RuntimeException(cause)

class TaskCompletionSource<T> {
    val task = Task<T>()

    fun setResult(result: T?) {
        task.finish(result, null)
    }

    fun trySetResult(result: T?): Boolean = task.finish(result, null)

    fun setException(e: JException) {
        task.finish(null, e)
    }

    fun trySetException(e: JException): Boolean = task.finish(null, e)
}
