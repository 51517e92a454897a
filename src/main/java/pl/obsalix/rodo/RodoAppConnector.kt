package pl.obsalix.rodo

import android.app.Application
import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * The app's link to the consent (RODO) module: the consents asked for and those the user gave,
 * kept in preferences under each consent's pref name.
 */
object RodoAppConnector {
    lateinit var application: Application
    lateinit var params: RodoInitParams

    private val prefs: SharedPreferences
        get() = PreferenceManager.getDefaultSharedPreferences(application)

    @JvmStatic
    fun init(application: Application, params: RodoInitParams) {
        this.application = application
        this.params = params
    }

    @JvmStatic
    fun isConsentGranted(type: ConsentType): Boolean = prefs.getBoolean(type.prefName, false)

    @JvmStatic
    fun isAnalyticsEnabled(): Boolean = isConsentGranted(ConsentType.ANALYTICS)
}
