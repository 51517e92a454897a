package bridge

import services.BackendType

/**
 * Which mobile services (Google or Huawei) the device uses; chosen once by NextApplication.
 */
object MobileServiceBridge {
    @JvmStatic
    var currentImplementation: BackendType = BackendType.GMS
}
