// TEMP-PLACEHOLDER
package com.google.firebase.crashlytics.internal.common

/**
 * Placeholder (main group) for the merged runnable; caseId 2 is WebAppInterface's
 * onCompositionComplete(message, extra), whose body comes with the merged class.
 */
class g_2(val target: Any?, val argument: Any?, val extra: Any?, val caseId: Int) : Runnable {
    override fun run() {}
}
