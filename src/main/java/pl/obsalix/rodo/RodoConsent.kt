package pl.obsalix.rodo

/**
 * The consent the voice assistant needs.
 */
object RodoConsent {
    @JvmStatic
    fun hasConsent(): Boolean = RodoAppConnector.isConsentGranted(ConsentType.VOICE_ASSISTANT)
}
