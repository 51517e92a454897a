package app.insets

/**
 * Which system-bar insets a view is padded by; kind 0 pads by the system bars.
 */
data class InsetSides(val kind: Int, val top: Boolean, val bottom: Boolean)
