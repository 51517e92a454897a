package pl.obsalix.rodo

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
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
        checkboxes = params.agreeTypes
    }

    /** The consent provider the board is shown for. */
    val rodoClient: ConsentManager
        get() = params.consentManager

    /** The consents the "enable all" board turns on: those asked for that are required. */
    val enabledCheckboxes: Set<ConsentType>
        get() = checkboxes.filterTo(LinkedHashSet()) { it.isRequired }

    /** The board's language: the device's. */
    @JvmStatic
    fun getLanguage(): String = java.util.Locale.getDefault().language

    /** Stores the user's choice on the consent board. */
    @JvmStatic
    fun saveConsents(choice: Map<ConsentType, Boolean>) {
        val editor = prefs.edit()
        for ((type, granted) in choice) editor.putBoolean(type.prefName, granted)
        editor.apply()
    }

    @JvmStatic
    fun isConsentGranted(type: ConsentType): Boolean = prefs.getBoolean(type.prefName, false)

    @JvmStatic
    fun isAnalyticsEnabled(): Boolean = isConsentGranted(ConsentType.ANALYTICS)

    /** The consents the current account is asked for (NextApplication.getAgreeTypes). */
    var checkboxes: Set<ConsentType> = emptySet()
        private set

    /** The consent board of the current account type. */
    var dataSource: RodoDataSource = RodoDataSource.POCZTA_NEXT
        private set

    @JvmStatic
    fun setCheckboxes(types: Set<ConsentType>) {
        checkboxes = types
    }

    @JvmStatic
    fun setDataSource(source: RodoDataSource) {
        dataSource = source
    }

    /** Third-party cookies (and partners' ads) are allowed. */
    @JvmStatic
    fun isConsentGranted(): Boolean = isConsentGranted(ConsentType.ADS_PARTNERS)

    @JvmStatic
    fun isVoiceAssistantEnabled(): Boolean = isConsentGranted(ConsentType.VOICE_ASSISTANT)

    /** The user turned the assistant on from the page's tooltip. */
    @JvmStatic
    fun enableVoiceAssistant() {
        prefs.edit().putBoolean(ConsentType.VOICE_ASSISTANT.prefName, true).apply()
    }

    /**
     * The consent state as sent to the page (SET_RODO_PARAM) and logged: first the data source,
     * second the granted consents as "key=1|0" pairs joined by "&" (e.g. "s_adi=1&s_adp=0&...").
     */
    @JvmStatic
    fun getRodoStatus(): android.util.Pair<String, String> = android.util.Pair(
        dataSource.name,
        ConsentType.values().joinToString("&") { "${it.keyName}=${if (isConsentGranted(it)) 1 else 0}" }
    )

    /**
     * Opens the consent screen (RodoActivity) with the launcher when the user has not answered it
     * yet; true when it was opened.
     */
    @JvmStatic
    fun showRodoIfNeeded(activity: Activity, launcher: ActivityResultLauncher<Intent>): Boolean {
        if (prefs.getBoolean(ANSWERED_KEY, false)) return false
        prefs.edit().putBoolean(ANSWERED_KEY, true).apply()
        launcher.launch(
            Intent().setClassName(activity, "pl.obsalix.rodo.RodoActivity")
                .putExtra("view_type_key", ViewType.SPLASH_COOKIES_VIEW)
                .putExtra("is_started_for_result", true)
                .putExtra("view_color_key", params.colorRes)
        )
        return true
    }

    /** The flag RodoActivity sets when the board after the splash is shown. */
    private const val ANSWERED_KEY = "first_time_display"
}
