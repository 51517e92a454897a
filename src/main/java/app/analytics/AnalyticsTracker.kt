/*
 * Builds analytics event names and path parts for screens, clicks, push notifications and error
 * boards. It sends them through AnalyticsDispatcher with itself as the tracker, or directly to the
 * Gemius SDK, IwaSdk and the push service's logEvent. Most event names are the path parts joined
 * by underscores, and HeaderBuilder carries those parts plus a key-value state map. Object
 * initialisation configures the Gemius SDK and fetches the PushService before any member runs. The
 * shared state is the page name set by setPageName and a flag marking whether the first screen
 * view has gone out.
 */
package app.analytics

import com.gemius.sdk.Config
import com.gemius.sdk.audience.AudienceConfig
import com.gemius.sdk.audience.AudienceEvent
import com.gemius.sdk.audience.BaseEvent
import dispatch.AnalyticsDispatcher
import app.ui.AnalyticsNames
import app.iwa.IwaSdk
import java.util.Arrays
import java.util.Map.entry
import java.util.Map.ofEntries
import java.util.regex.Pattern
import logging.Logger2 as Logger
import app.ui2.HeaderBuilder
import pl.obsalix.poczta.NextApplication
import pl.obsalix.poczta_next.R
import pl.obsalix.rodo.RodoAppConnector
import bridge.MobileServiceBridge
import app.push.PushService
import services.BackendType
import text.ListJoiner

object AnalyticsTracker {

    private const val TWO_FA = "2fa"

    private const val CAPTCHA = "plansza_captcha"

    const val IWA_PV_LOGIN = "LoginView"

    const val IWA_PV_CUSTOM = "MainActivity"

    /**
     * Evaluated once when the object initialises; any backend other than HMS is reported as GMS.
     */
    private val mobileServicesParamValue = if (MobileServiceBridge.currentImplementation == BackendType.HMS) "HMS" else "GMS"

    private const val NEW_MESSAGE = "nowa_wiadomosc_"

    private const val NOTIFICATION = "powiadomienie"

    private const val SENDER = "sender"

    private const val MAIL_ID = "mailId"

    private const val FOLDER = "folder"

    private const val SERVICE_UNAVAILABLE = "niedostepnosc_serwisu"

    /**
     * The first sendScreenView clears this, so only that call counts as the app-open screen for
     * the life of this object.
     */
    private var firstGemScreen = true

    /** The name the next tracked event is sent under. */
    private var pageName: String? = null

    /**
     * The name stays in force for every later track(HeaderBuilder) call until it is replaced,
     * because nothing here clears it.
     */
    fun setPageName(name: String) {
        pageName = name
    }

    fun onScreenShown() = sendScreenView()

    /** An event under its name, with its path parts. */
    fun track(name: String, vararg parts: String) =
        AnalyticsDispatcher.sendEvent(name, this, HeaderBuilder(emptyMap(), *parts))

    /** A click path (see sendPathEvent). */
    fun track(parts: Array<out String>, scroll: Boolean) = sendPathEvent(arrayOf(*parts), scroll)

    /** An event under the name set by setPageName. */
    fun track(event: HeaderBuilder) =
        AnalyticsDispatcher.sendEvent(pageName ?: (event.target as Array<*>).joinToString("_"), this, event)

    /**
     * Null arguments appear as "null" in the event name: name "a", source null and label "b" give
     * a_null_b.
     */
    fun sendPushEvent(name: String?, source: String?, label: String?) =
        AnalyticsDispatcher.sendEvent("${name}_${source}_$label", this, HeaderBuilder(emptyMap(), name, source, label))

    private val analytics: PushService

    /**
     * Runs on first access to the object, so Gemius logging, app info and the collector host are
     * set before any screen event can be sent. The PushService is looked up for the application
     * instance.
     */
    init {
        Config.setLoggingEnabled(false)
        Config.setAppInfo("PocztaNext", "2.13.38")
        Logger.i("attach Gemius collector")
        AudienceConfig.getSingleton().hitCollectorHost = "https://collector.hit.example"
        analytics = PushService.provider[NextApplication.instance]
    }

    @JvmStatic
    fun sendIwaEvent(header: HeaderBuilder) {
        // The header must carry a String array as its target and a String-to-String map as its
        // state, or these casts throw ClassCastException.
        val eventTarget = header.target as Array<String>
        Logger.d("sendEvent, iwa: %s", Arrays.toString(eventTarget))
        val params = header.state as Map<String, String>
        for ((key, value) in params) {
            IwaSdk.addCustomVariable(key, value)
        }
        IwaSdk.event(eventTarget)
        // Removes every key added above once the event has been sent, so these variables are not
        // left set for later events.
        for (key in params.keys) {
            IwaSdk.removeCustomVariable(key)
        }
    }

    fun sendNoWebviewEvent(label: String) {
        // The label is both the name suffix and the third path part: label x gives
        // plansza_brak_webview_x.
        AnalyticsDispatcher.sendEvent("plansza_brak_webview_$label", this, HeaderBuilder(emptyMap(), "plansza_brak_webview", "klik", label))
    }

    fun sendPathEvent(targets: Array<String?>?, scroll: Boolean) {
        // targets must be non-null, or the !! throws. Each part is mapped through AnalyticsNames
        // and used in both the name and the header.
        val names: Array<String?> = arrayOfNulls<String>(targets!!.size)
        for (i in targets.indices) {
            names[i] = AnalyticsNames.get(targets[i])
        }
        // Without scroll, the event name keeps only the first three path parts
        val prefix: String
        // Five parts a, b, c, d, e with scroll false give the event name a_b_c, while the header
        // still carries all five mapped parts.
        if (scroll || names.size <= 3) {
            prefix = ListJoiner("_").join(names.asList())
        } else {
            prefix = ListJoiner("_").join(names.copyOfRange(0, 3).asList())
        }
        AnalyticsDispatcher.sendEvent(prefix, this, HeaderBuilder(emptyMap(), *names))
    }

    fun sendFirebaseEvent(eventName: String) {
        Logger.d("sendEvent, firebase: %s", eventName)
        // Names longer than 40 characters keep only their first 40, so a 45-character name loses
        // its last five.
        val shortName = if (eventName.length > 40) eventName.substring(0, 40) else eventName
        analytics.service.logEvent(shortName)
    }

    fun sendScreenView() {
        // The first call sends a full pageview with the app-open script id; later calls send a
        // partial pageview with the other id. Each one is followed by its matching logEvent name.
        if (firstGemScreen) {
            sendGemiusScreen(NextApplication.instance.getResources().getString(R.string.gemiusScreenAppOpen), true)
            sendFirebaseEvent("ekran_otwarcie")
            firstGemScreen = false
        } else {
            sendGemiusScreen(NextApplication.instance.getResources().getString(R.string.gemiusScreenOther), false)
            sendFirebaseEvent("ekran_pozostale")
        }
    }

    fun sendGemiusScreen(scriptId: String?, fullPageView: Boolean) {
        // Nothing is sent unless RodoAppConnector reports analytics as enabled. A null or empty
        // script id is also skipped, after logging.
        if (RodoAppConnector.isAnalyticsEnabled()) {
            Logger.d("sendScreen gemius code: %s", scriptId)
            if (scriptId != null && !scriptId.isEmpty()) {
                val audienceEvent = AudienceEvent(NextApplication.instance)
                audienceEvent.setEventType(if (fullPageView) BaseEvent.EventType.FULL_PAGEVIEW else BaseEvent.EventType.PARTIAL_PAGEVIEW)
                audienceEvent.setScriptIdentifier(scriptId)
                audienceEvent.addExtraParameter("mobile_services", mobileServicesParamValue)
                audienceEvent.sendEvent()
            }
        }
    }

    fun sendNewMessageNotification(sender: String?, mailId: String?, folder: String?) {
        // Only this event maps the folder through AnalyticsNames; delete, reply and view pass
        // it as given.
        val folderName: String? = AnalyticsNames.get(folder)
        // The substring drops the trailing underscore of NEW_MESSAGE, giving the name
        // powiadomienie_push_nowa_wiadomosc and the same third path part.
        AnalyticsDispatcher.sendEvent(NOTIFICATION + "_push_" + NEW_MESSAGE.substring(0, NEW_MESSAGE.length - 1), this, HeaderBuilder(ofEntries(entry(SENDER, sender), entry(MAIL_ID, mailId), entry(FOLDER, folderName)), NOTIFICATION, "push", NEW_MESSAGE.substring(0, NEW_MESSAGE.length - 1)))
    }

    fun sendNotificationClick(auth: String?, senders: Array<String?>?, mailIds: Array<String?>?) {
        // Both arrays must be non-null. Senders and mail ids are each joined with commas into one
        // state value, and auth is stored under the folder key.
        val sender: String = ListJoiner(",").join(senders!!.asList())
        val mailId: String = ListJoiner(",").join(mailIds!!.asList())
        // The sender count ends the name: three senders give powiadomienie_klik_nowa_wiadomosc_3.
        AnalyticsDispatcher.sendEvent(NOTIFICATION + "_klik_" + NEW_MESSAGE + senders.size, this, HeaderBuilder(ofEntries(entry(SENDER, sender), entry(MAIL_ID, mailId), entry(FOLDER, auth)), NOTIFICATION, "klik", NEW_MESSAGE + senders.size))
    }

    fun sendNotificationDelete(sender: String?, mailId: String?, folder: String?) {
        // The event name is the three path parts joined by underscores; reply follows the same
        // pattern.
        AnalyticsDispatcher.sendEvent(NOTIFICATION + "_klik_" + "usun", this, HeaderBuilder(ofEntries(entry(SENDER, sender), entry(MAIL_ID, mailId), entry(FOLDER, folder)), NOTIFICATION, "klik", "usun"))
    }

    fun sendNotificationReply(sender: String?, mailId: String?, folder: String?) {
        AnalyticsDispatcher.sendEvent(NOTIFICATION + "_klik_" + "odpowiedz", this, HeaderBuilder(ofEntries(entry(SENDER, sender), entry(MAIL_ID, mailId), entry(FOLDER, folder)), NOTIFICATION, "klik", "odpowiedz"))
    }

    fun sendNotificationView(sender: String?, mailId: String?, folder: String?) {
        // Number of senders in the comma-separated list, trailing empty parts not counted
        val count: Int = Pattern.compile(",").split(sender!!).size
        // sender must be non-null. Sender "a,b,c" gives the name
        // powiadomienie_view_nowa_wiadomosc_3, and a single sender or an empty string counts as 1.
        AnalyticsDispatcher.sendEvent(NOTIFICATION + "_view_" + NEW_MESSAGE + count, this, HeaderBuilder(ofEntries(entry(SENDER, sender), entry(MAIL_ID, mailId), entry(FOLDER, folder)), NOTIFICATION, "view", NEW_MESSAGE + count))
    }

    fun sendNoInternetEvent(answer: String) {
        // The answer is both the name suffix and the third path part, while sendNoInternetView
        // sends only two parts.
        AnalyticsDispatcher.sendEvent("plansza_brak_internetu_$answer", this, HeaderBuilder(emptyMap(), "plansza_brak_internetu", "klik", answer))
    }

    fun sendNoInternetView() {
        AnalyticsDispatcher.sendEvent("plansza_brak_internetu_view", this, HeaderBuilder(emptyMap(), "plansza_brak_internetu", "view"))
    }
}
