/*
 * Holds the push provider matching the device's mobile services backend, GMS or HMS, built with
 * the given context; the companion holder supplies instances keyed by context.
 */
package app.push

import android.content.Context
import app.executor.GmsPushProvider
import hms.HmsPushProvider
import bridge.MobileServiceBridge
import services.BackendType
import util.LazyHolder

class PushService(context: Context) {

    companion object {

        val provider = LazyHolder(::PushService)
    }

    val service: PushProvider = when (MobileServiceBridge.currentImplementation) {

        BackendType.GMS -> GmsPushProvider(context)
        BackendType.HMS -> HmsPushProvider(context)
    }
}
