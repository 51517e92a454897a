/*
 * Maps the device's push backend to a code: "2" when it is GMS, "3" otherwise.
 */
package app.web

import app.push.BackendType
import app.util.AppUtils

enum class PushImplementation(private val value: String) {
    ANDROID("2"),
    HMS("3");

    companion object {
        @JvmStatic
        val CURRENT: String = AppUtils.currentImplementation.let {
            if (it == BackendType.GMS) {
                ANDROID.value
            } else {
                HMS.value
            }
        }
    }
}
