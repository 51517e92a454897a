package app.location

/**
 * One location request of the start-up settings check: the update interval in ms.
 */
class LocationRequestConfig {
    var interval: Long = 0L
}
