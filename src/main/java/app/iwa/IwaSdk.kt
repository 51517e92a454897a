package app.iwa

import android.content.Context
import logging.Logger2
import traffic.data.KeyValuePair

/**
 * The app's side of IWA traffic analytics: set up once with the app name and the hashed login,
 * then events are recorded with their custom variables.
 */
object IwaSdk {
    var appName: String? = null
    var extraData: KeyValuePair? = null
    private var initialized = false
    val customVariables = LinkedHashMap<String, String>()
    val sentEvents = ArrayList<List<String>>()

    @JvmStatic
    fun setup2(context: Context, appName: String, extraData: KeyValuePair) {
        this.appName = appName
        this.extraData = extraData
        initialized = true
    }

    @JvmStatic
    @JvmName("eventOf")
    fun event(parts: Array<String>) = event(*parts)

    @JvmStatic
    fun event(vararg parts: String) {
        Logger2.debug("IWA event %s %s", parts.joinToString("/"), customVariables)
        sentEvents.add(parts.toList())
    }

    @JvmStatic
    fun isInitialized(): Boolean = initialized

    /** The screen the current page view is for; null before the first one. */
    var pageView: String? = null

    @JvmStatic
    fun startPageView(name: String) {
        pageView = name
    }

    @JvmStatic
    fun isPageViewSet(): Boolean = pageView != null

    /** Ends the current page view (RodoActivity.clearAndFinish). */
    @JvmStatic
    fun endPageView() {
        Logger2.debug("IWA end page view %s", pageView)
        pageView = null
    }

    /** An event with custom variables that apply to it alone. */
    @JvmStatic
    fun sendEvent(variables: Map<String, String>, vararg parts: String) {
        variables.forEach { (key, value) -> addCustomVariable(key, value) }
        event(*parts)
        variables.keys.forEach { removeCustomVariable(it) }
    }

    @JvmStatic
    fun addCustomVariable(key: String, value: String) {
        customVariables[key] = value
    }

    @JvmStatic
    fun removeCustomVariable(key: String) {
        customVariables.remove(key)
    }

    /** The device's id (DeviceIdentity), sent to the page as SET_UUID. */
    @JvmStatic
    fun getUuid(): String = device.DeviceIdentity.INSTANCE.deviceUuid()

    /** This install's IWA id, sent to the page as SET_IWA_GUID; made once and kept. */
    @JvmStatic
    fun getGlobalAppId(): String {
        val prefs = pl.obsalix.poczta.NextApplication.getAppContext()
            .getSharedPreferences("iwa", Context.MODE_PRIVATE)
        return prefs.getString("globalAppId", null)
            ?: java.util.UUID.randomUUID().toString().also { prefs.edit().putString("globalAppId", it).apply() }
    }

    /** Page views reported, as (page, referrer). */
    val pageViews = ArrayList<Pair<String, String?>>()

    /** The hashed id of the logged-in user, or null. */
    var currentUserId: String? = null

    /** The app's id for the traffic service, made once per process. */
    private val deviceIdValue: String by lazy { java.util.UUID.randomUUID().toString() }

    /** Which screen observer is in front, and whether the app is paused. */
    @JvmField
    val appState = AppState()

    class AppState {
        var observerId: Int = 0
        var paused = false

        fun markPaused(id: Int) {
            if (id == observerId) paused = true
        }

        /** The resumed screen becomes the observer in front. */
        fun markResumed(id: Int) {
            observerId = id
            paused = false
        }
    }

    @JvmStatic
    fun getDeviceId(): String = deviceIdValue

    @JvmStatic
    fun setUserId(id: String?) {
        currentUserId = id
    }

    @JvmStatic
    fun pageView(page: String) {
        startPageView(page, null, null, null, false)
    }

    @JvmStatic
    fun trackScreen(page: String) {
        pageView(page)
    }

    @JvmStatic
    fun startPageView(page: String, title: String?, referrer: String?, source: String?, isStartup: Boolean) {
        Logger2.debug("IWA page view %s (referrer %s)", page, referrer)
        pageViews.add(page to referrer)
        pageView = page
    }
}
