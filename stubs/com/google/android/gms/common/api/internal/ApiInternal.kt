/* Stand-ins for Play services' API internals (com.google.android.gms.common.api.internal): listener holder, remote call, status callback, and zaad (b = the task sources still pending). */
package com.google.android.gms.common.api.internal

import com.google.android.gms.tasks.TaskCompletionSource
import results.TaskResultHolder
import java.util.Collections

class ListenerHolder<L>

interface RemoteCall<A, B> {
    fun accept(client: A, source: TaskCompletionSource<B>)
}

class StatusCallback(val resultHolder: TaskResultHolder)

class zaad {
    @JvmField
    val b: MutableSet<TaskCompletionSource<*>> = Collections.synchronizedSet(HashSet())
}
