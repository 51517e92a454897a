package app.ui

/**
 * Pending push analytics, by mail id.
 */
object LookupCache {
    @JvmField
    val entries = HashMap<String, String>()
}
