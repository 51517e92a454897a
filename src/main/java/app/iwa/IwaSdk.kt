package app.iwa

import android.content.Context
import android.os.Build
import logging.Logger2
import pl.obsalix.iwamobilesdk.traffic.datatype.send.EndPageData
import pl.obsalix.iwamobilesdk.traffic.datatype.send.EventData
import pl.obsalix.iwamobilesdk.traffic.datatype.send.LoadData
import pl.obsalix.iwamobilesdk.traffic.datatype.send.PageData
import pl.obsalix.iwamobilesdk.traffic.datatype.send.SetupParams
import traffic.data.KeyValuePair
import traffic.data.SetupInfo
import traffic.data.SetupInfoDefault
import traffic.message.TrafficMessage
import websocket.WebSocketClient

/**
 * The app's side of IWA traffic analytics: set up once with the app name and the hashed login, it
 * drives the web socket client (websocket.WebSocketClient): page views, their ends and events,
 * stamped with the custom variables of the moment. What is sent before the socket opens waits in
 * the client's pending queue; a page view while the socket is gone connects again.
 */
object IwaSdk {
    /** The traffic client of this process; null before setup2. */
    var client: WebSocketClient? = null
        private set
    val customVariables = LinkedHashMap<String, String>()

    /** When this visit (process) set up IWA, and when the current page view started, in seconds. */
    private var visitStart = 0L
    private var pageStart = 0L

    @JvmStatic
    fun setup2(context: Context, appName: String, extraData: KeyValuePair) {
        client?.let { old -> old.executor.execute(old::disconnect) }
        visitStart = System.currentTimeMillis() / 1000L
        val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        val device = SetupInfo(appName, Build.BRAND, Build.MODEL, Build.VERSION.RELEASE, context)
        val load = LoadData(context.packageName, appName, version, null, SetupInfoDefault(), device)
        // Connects on the client's executor, so the socket's callbacks find it set.
        client = WebSocketClient(extraData, context, load).also { it.executor.execute(it::connect) }
    }

    @JvmStatic
    @JvmName("eventOf")
    fun event(parts: Array<String>) = event(*parts)

    @JvmStatic
    fun event(vararg parts: String) {
        Logger2.debug("IWA event %s %s", parts.joinToString("/"), customVariables)
        val data = EventData(parts[0], *parts.copyOfRange(1, parts.size))
        if (customVariables.isNotEmpty()) {
            data.setEventData(customVariables.entries.joinToString("&") { "${it.key}=${it.value}" })
        }
        send(data)
    }

    /** Sends now when connected, else leaves the message for the socket's opening. */
    private fun send(message: TrafficMessage) {
        val socket = client ?: return
        socket.executor.execute {
            if (socket.connected) socket.send(message) else socket.pending.add(message)
        }
    }

    @JvmStatic
    fun isInitialized(): Boolean = client != null

    @JvmStatic
    fun startPageView(name: String) {
        startPageView(name, null, null, null, false)
    }

    @JvmStatic
    fun isPageViewSet(): Boolean = client?.currentPage != null

    /** Ends the current page view (RodoActivity.clearAndFinish). */
    @JvmStatic
    fun endPageView() {
        val socket = client ?: return
        Logger2.debug("IWA end page view %s", socket.currentPage)
        if (socket.currentPage == null) return
        socket.currentPage = null
        socket.executor.execute { socket.pageData = null }
        send(EndPageData(System.currentTimeMillis() / 1000L - pageStart))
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

    /** The hashed id of the logged-in user: the next LOAD (after a reconnect) names it. */
    @JvmStatic
    fun setUserId(id: String?) {
        val socket = client ?: return
        socket.executor.execute { socket.setupParams = SetupParams(KeyValuePair().apply { value = id }, 0) }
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
        val socket = client ?: return
        val data = PageData(visitStart, page, title, referrer, source, null, false, null, null, true)
        socket.currentPage = page
        pageStart = System.currentTimeMillis() / 1000L
        // Set on the client's executor: the socket's opening sends the page view it finds there,
        // so it goes out once, either then or here.
        socket.executor.execute {
            socket.pageData = data
            if (socket.connected) socket.send(data) else socket.connect()
        }
    }
}
