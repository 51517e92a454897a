package pl.obsalix.rodo

import android.app.Application

/**
 * What the consent module is started with: the colour of its board, the consents asked for, the
 * provider, the analytics sink and the app id.
 */
class RodoInitParams(
    val application: Application,
    val colorRes: Int,
    val agreeTypes: Set<ConsentType>,
    val consentManager: ConsentManager,
    val eventLogger: RodoEventLogger,
    val appIdentifier: String
)
