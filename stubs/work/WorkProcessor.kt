/* Stand-in names for library internals that a merged callback class (crashlytics g_2) refers to in branches the app does not use: WorkManager's Processor, its tokens and listeners. */
package work

import androidx.work.impl.model.WorkSpec

class WorkId(val id: String)

interface WorkToken {
    val spec: WorkSpec
}

interface ExecutionListener {
    fun onExecuted(id: WorkId, needsReschedule: Boolean)
}

abstract class WorkProcessor {
    val lock = Any()
    val listeners: MutableList<ExecutionListener> = ArrayList()

    abstract fun tokenFor(name: String): WorkToken?
    abstract fun removeToken(name: String)

    companion object {
        @JvmField val TAG: String = androidx.work.Logger.tagWithPrefix("Processor")
    }
}
