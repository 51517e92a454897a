/*
 * Chooses the PlatformBackend once, at first access, from the bridge's current type:
 * AdsInitializer for GMS, HmsBackend for HMS.
 */
package app.platform

import services.BackendType
import app.ads.AdsInitializer
import bridge.MobileServiceBridge
import app.hms.HmsBackend

object ImplementationSelector {
    val implementation : PlatformBackend = when(MobileServiceBridge.currentImplementation){
        BackendType.GMS -> AdsInitializer
        BackendType.HMS -> HmsBackend
    }
}
