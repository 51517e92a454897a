package app.platform

import backend.BackendType
import app.ads.AdsInitializer
import app.util.AppUtils
import app.hms.HmsBackend

object ImplementationSelector {
    /**
     * Fixed at first access; a new BackendType value needs its own branch here.
     */
    val implementation : PlatformBackend = when(AppUtils.currentImplementation){
        BackendType.GMS -> AdsInitializer
        BackendType.HMS -> HmsBackend
    }
}
