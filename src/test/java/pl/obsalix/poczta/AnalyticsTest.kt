package pl.obsalix.poczta

import android.content.Intent
import app.analytics.AnalyticsTracker
import app.iwa.IwaSdk
import app.main2.ScreenState
import com.gemius.sdk.audience.AudienceEvent
import com.gemius.sdk.audience.BaseEvent
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.obsalix.rodo.ConsentType
import pl.obsalix.rodo.RodoActivity
import pl.obsalix.rodo.RodoAppConnector
import pl.obsalix.rodo.ViewType

private fun JsonObject.eventParts() = (0..5).mapNotNull { this["ec$it"]?.asString }

/**
 * Waits until the IWA traffic, which runs on the client's and the stand-in server's own threads,
 * meets the condition. The main looper's clock stands still meanwhile, so no timer of the app fires
 * however long a loaded machine takes.
 */
fun awaitTraffic(what: String, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 30_000
    while (!condition()) {
        if (System.currentTimeMillis() > end) throw AssertionError("IWA traffic: $what, not in 30 s")
        Thread.sleep(10)
    }
}

/** Waits until the traffic stand-in gets, in this test, an EVENT with these parts (ec0, ec1, ...); returns it. */
fun awaitIwaEvent(vararg parts: String): JsonObject {
    fun find() = Program.traffic.received().lastOrNull { it["Msg_Type"].asString == "EVENT" && it.eventParts() == parts.toList() }
    awaitTraffic("event ${parts.toList()}") { find() != null }
    return find()!!
}

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = Program.start()
    }

    /** A new process: its first screen is yet to be shown. */
    @Before
    fun newProcess() {
        AnalyticsTracker::class.java.getDeclaredField("firstGemScreen").apply { isAccessible = true }.setBoolean(null, true)
        AudienceEvent.SENT.clear()
        FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).events.clear()
    }

    @After
    fun end() = Program.endProcess()

    private fun JsonObject.type() = this["Msg_Type"].asString

    @Test
    fun iwaTrafficGoesOverTheWebSocketFromTheProgramsStart() {
        Program.awaitState(Program.launch().get(), ScreenState.LOGIN)
        // The login screen's page view, acknowledged; its connection began with LOAD.
        awaitTraffic("login page view acknowledged") { IwaSdk.client!!.sessionId != null }
        val loginAck = IwaSdk.client!!.sessionId
        val connection = Program.traffic.connectionOf(loginAck)
        val (load, view) = connection
        assertEquals(listOf("LOAD", "PAGE_VIEW"), listOf(load.type(), view.type()))
        assertEquals("poczta_next", load["App_Name"].asString)
        assertTrue(load["Device_Info"].asString.contains("&System_Name=Android&"))
        assertEquals("LoginView", view["Page_Name"].asString)

        // A start with the account stored: the mail's page view, acknowledged.
        val main = Program.loggingIn().get()
        awaitTraffic("mail page view acknowledged") { IwaSdk.client!!.sessionId != loginAck }
        val acked = IwaSdk.client!!.sessionId
        assertEquals("MainActivity", connection.last { it.type() == "PAGE_VIEW" }["Page_Name"].asString)

        // The page's hitIWA once the mail is ready: an EVENT stamped with the acknowledged page view.
        val page = Program.page(main)
        main.mailReady()
        page.hitIWA("poczta", "odebrane", "t1")
        Program.idle()
        assertEquals(acked, awaitIwaEvent("poczta", "odebrane", "t1")["PageView_ID"].asString)

        // The consent board: its own page view, an event with the consents as custom variables,
        // and the end of its page view when it closes.
        val board = Robolectric.buildActivity(
            RodoActivity::class.java,
            Intent().setClassName(RuntimeEnvironment.getApplication(), RodoActivity::class.java.name)
                .putExtra("view_type_key", ViewType.SPLASH_ENABLE_ALL_VIEW).putExtra("is_started_for_result", true)
        ).setup().get()
        assertTrue(awaitIwaEvent("rodo", "wyswietlenie", "plansza")["Event_Data"].asString.contains("an=0"))
        assertEquals("rodo", connection.last { it.type() == "PAGE_VIEW" }["Page_Name"].asString)
        board.rodoView.acceptButton.performClick()
        Program.idle()
        awaitTraffic("board page view ended") { connection.any { it.type() == "END_PAGE_VIEW" } }

        // The server closes the socket: the client disconnects, and a later event does not throw:
        // it waits for the next connection. Each close callback's disconnect drops the client's
        // queued work, and one may come late, so an event dropped so is sent again once idle.
        Program.traffic.closeAll()
        val client = IwaSdk.client!!
        awaitTraffic("disconnected") { client.socket == null }
        awaitTraffic("event kept") {
            if (client.executor.activeCount == 0 && client.queue.isEmpty()) IwaSdk.event("poczta", "po_zamknieciu")
            Thread.sleep(10)
            client.pending.isNotEmpty()
        }
    }

    @Test
    fun aBrokenConnectionDisconnectsTheClient() {
        awaitTraffic("connected") { IwaSdk.client!!.connected }
        Program.traffic.breakAll()
        awaitTraffic("disconnected") { IwaSdk.client!!.socket == null }
    }

    @Test
    fun firstScreenSendsAGemiusFullPageViewWithTheAnalyticsConsent() {
        RodoAppConnector.saveConsents(mapOf(ConsentType.ANALYTICS to true))
        Program.awaitState(Program.launch().get(), ScreenState.LOGIN)
        val event = AudienceEvent.SENT.single()
        assertEquals(BaseEvent.EventType.FULL_PAGEVIEW, event.eventType)
        assertEquals("ekran_otwarcie", event.scriptIdentifier)
        assertEquals(listOf("ekran_otwarcie"), FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).events)

        AnalyticsTracker.sendScreenView()
        assertEquals(BaseEvent.EventType.PARTIAL_PAGEVIEW, AudienceEvent.SENT.last().eventType)
        AnalyticsTracker.sendFirebaseEvent("powiadomienie_klik_nowa_wiadomosc_lista_folderow")
        assertEquals("powiadomienie_klik_nowa_wiadomosc_lista_", FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).events.last())
    }

    @Test
    fun noGemiusPageViewWithoutTheAnalyticsConsent() {
        Program.awaitState(Program.launch().get(), ScreenState.LOGIN)
        assertEquals(emptyList<AudienceEvent>(), AudienceEvent.SENT)
        assertEquals(listOf("ekran_otwarcie"), FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).events)
    }
}
