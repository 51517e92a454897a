package app.defaults

/**
 * No custom variables for an analytics event.
 */
object NoOpMarker : AbstractMap<String, String>() {
    @JvmField
    val DEFAULT = this

    override val entries: Set<Map.Entry<String, String>> = emptySet()
}
