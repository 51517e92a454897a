package app.location

/**
 * A built settings request of the GMS or HMS location API, whichever the device uses.
 */
class LocationSettingsHolder(val request: Any)
