/*
 * Drives the voice assistant under Robolectric from a logged-in start. Each test first calls
 * `ready`, then feeds page requests (start, stop, page data through sync) and recognizer results
 * or errors, and checks what the text-to-speech shadow spoke, the bridge's state, the last script
 * sent to the page, snackbars and analytics events. `start`, `sync` and `say` each call
 * Program.idle after acting, so work the assistant posts to the main looper has run before an
 * assertion. `ready` must come first: it creates the engine that `tts()` finds and whose init the
 * test itself reports.
 */
package pl.obsalix.poczta

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.speech.tts.TextToSpeech
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.main2.MainActivity
import app.main2.ScreenState
import com.google.android.gms.internal.ads.ul
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.After
import org.junit.Assert.*
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSpeechRecognizer
import org.robolectric.shadows.ShadowTextToSpeech
import pl.obsalix.poczta_next.R
import pl.obsalix.rodo.RodoAppConnector
import speech.AssistantState
import speech.SpeechAssistantBridge
import java.util.Locale

/**
 * The voice assistant from the program's start: the page drives it through the bridge, speech is
 * heard through Robolectric's recognizer and spoken through its text-to-speech engine.
 */
@RunWith(RobolectricTestRunner::class)
class AssistantTest {
    /**
     * Program.start runs once for the class, before any test; the constants below are page
     * payloads that several tests sync.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = Program.start()

        /**
         * A listing with two items in folder "3": pageDataReachesTheState expects its ids and
         * folder id in the state, and the spoken mail summary counts its two items.
         */
        const val LIST = "{\"params\":{\"folderId\":\"3\"},\"items\":[" +
            "{\"id\":\"m1\",\"folderId\":\"3\",\"formatDate\":\"dziś\",\"fromName\":\"Ala\",\"subject\":\"Obiad\"}," +
            "{\"id\":\"m2\",\"folderId\":\"3\",\"formatDate\":\"wczoraj\",\"fromName\":\"Olek\",\"subject\":\"Kino\"}]}"
        /**
         * The message that is read when the assistant starts on MESSAGE: sender and subject joined
         * by ". " give the prompt asserted in spokenCommandsOnAMessageAndTheList.
         */
        const val MESSAGE = "{\"id\":\"m1\",\"formatDate\":\"dziś\",\"fromEmail\":\"ala@poczta.example\"," +
            "\"fromName\":\"Ala\",\"hasAtta\":false,\"isMailing\":false,\"subject\":\"Obiad\",\"content\":\"Zapraszam.\"}"
        /**
         * Three contacts, two of them sharing a surname, so dictating that surname in
         * dictatingAMail gives the many-matches prompt listing both.
         */
        const val CONTACTS = "{\"items\":[{\"name\":\"Jan Nowak\",\"email\":\"jan@poczta.example\",\"score\":1}," +
            "{\"name\":\"Ewa Nowak\",\"email\":\"ewa@poczta.example\",\"score\":1}," +
            "{\"name\":\"Adam Kowal\",\"email\":\"adam@poczta.example\",\"score\":1}]}"
    }

    /**
     * JUnit runs this after every test, failed ones included.
     */
    @After
    fun end() = Program.endProcess()

    /**
     * A getter, so the application is read on each use rather than once when the test object is
     * built.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * The mail is ready; the assistant's consent as given, the microphone and notifications allowed
     * (so the app asks nothing at the start: Android refuses a second question while one is open,
     * and a question for the microphone is then answered by the test alone), Polish as the engine has it.
     */
    private fun ready(consent: Boolean = true, polish: Boolean = true,
                      initStatus: Int = TextToSpeech.SUCCESS): MainActivity {
        // Skipped with consent = false, so startWithoutConsentOrMicrophone meets the consent
        // snackbar first.
        if (consent) RodoAppConnector.enableVoiceAssistant()
        // startWithoutConsentOrMicrophone later denies RECORD_AUDIO again, so that its start has
        // to ask.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
        // Without this, the engine finds no Polish voice: engineWithoutPolishVoice expects it shut
        // down and the store to hold no engine.
        if (polish) ShadowTextToSpeech.addLanguageAvailability(Locale("pl", "PL"))
        // mailReady returns the activity, which is then used as the receiver of the helpers below.
        val a = Program.loggingIn().get().mailReady()
        // The engine's init result comes from the test: SUCCESS keeps the engine, ERROR has it
        // shut down (engineThatFailsIsShutDown). It must follow login, because tts() returns the
        // last engine created.
        shadowOf(tts()).onInitListener.onInit(initStatus)
        // Drops the events logged at start-up, so later checks see only those the assistant logs.
        FirebaseAnalytics.getInstance(a).events.clear()
        return a
    }

    private fun tts() = ShadowTextToSpeech.getLastTextToSpeechInstance()
    private fun spoken() = shadowOf(tts()).spokenTextList
    private fun recognizer() = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
    /**
     * The cast fails the test with ClassCastException if the bridge's consumer has another class;
     * currentState() and speech are read through it.
     */
    private fun store() = SpeechAssistantBridge.assistanceConsumer as ul
    /**
     * Each argument follows a comma exactly as given, so string arguments carry their own quotes:
     * request("DELETE_MESSAGE", "\"m1\"") gives the call with ("DELETE_MESSAGE","m1"), and no
     * arguments give ("CODE") alone.
     */
    private fun request(code: String, vararg args: String) =
        "window.MobileAppRequest&&window.MobileAppRequest(\"$code\"${args.joinToString("") { ",$it" }});"

    /** The user says the alternatives (most likely first); the request they led to, before anything is spoken. */
    private fun MainActivity.say(vararg alternatives: String): String? {
        // The alternatives go in the recognizer's result list in the order given; dictatingAMail
        // shows the first one being used.
        recognizer().triggerOnResults(Bundle().apply {
            putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(*alternatives))
        })
        // Read before Program.idle, because the tasks it runs may inject later scripts, such as
        // state broadcasts, that would hide the request.
        val script = lastScript()
        Program.idle()
        return script
    }

    /**
     * Walks the whole view tree from the decor view and collects the text of every Material
     * snackbar text view; the list is empty when none is shown.
     */
    private fun MainActivity.snackbars(): List<String> {
        val texts = ArrayList<String>()
        fun walk(view: View) {
            if (view is TextView && view.id == com.google.android.material.R.id.snackbar_text) texts.add(view.text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(window.decorView)
        return texts
    }

    /**
     * The page's start is called first, then the main looper is drained so the prompt and the move
     * to listening have happened.
     */
    private fun MainActivity.start(type: String) {
        Program.page(this).start(type)
        Program.idle()
    }

    /**
     * The page's sync is called first, then the looper is drained so the parsed data, and any
     * prompt it causes, are in place.
     */
    private fun MainActivity.sync(type: String, json: String) {
        Program.page(this).sync(type, json)
        Program.idle()
    }

    @Test
    fun startFromThePage() {
        val a = ready()
        // Called without Program.idle, so the short speaking state can still be seen before the
        // prompt ends.
        Program.page(a).start("LIST")
        // The engine reports the prompt's start, then its end, through the main looper.
        val looper = shadowOf(Looper.getMainLooper())
        // Runs one main-looper task at a time and stops at SPEAKING or when the queue is empty; a
        // full idle would run past the end of the prompt into listening.
        while (SpeechAssistantBridge.state != AssistantState.SPEAKING && !looper.isIdle) looper.runOneTask()
        assertEquals(AssistantState.SPEAKING, a.webView!!.assistantState)
        // Only the prefix is compared: the ");" is cut off because the broadcast carries more
        // arguments after the state.
        assertTrue(a.lastScript()!!.startsWith(request("SPEECH_STATE_BROADCAST", "\"speaking\"").removeSuffix(");")))
        Program.idle()
        assertEquals(listOf(a.getString(R.string.welcome_info)), spoken())
        assertEquals(AssistantState.LISTENING, SpeechAssistantBridge.state)
        assertEquals(AssistantState.LISTENING, a.webView!!.assistantState)
        assertTrue(a.lastScript()!!.startsWith(request("SPEECH_STATE_BROADCAST", "\"listening\"")
            .removeSuffix(");")))
        // The recognizer has been started with Polish and free-form recognition.
        val intent = recognizer().lastRecognizerIntent
        assertEquals("pl-PL", intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE))
        assertEquals(RecognizerIntent.LANGUAGE_MODEL_FREE_FORM, intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL))

        Program.page(a).stop()
        Program.idle()
        assertEquals(AssistantState.IDLE, a.webView!!.assistantState)
        // After stop, the idle broadcast carries a JSON string with an empty command list as its
        // second argument.
        assertEquals(request("SPEECH_STATE_BROADCAST", "\"idle\"", "\"{\\\"commands\\\":[]}\""), a.lastScript())
        // A start while listening toggles the assistant off.
        a.start("LIST")
        // The first start is spoken and then listens; this second one, made while listening, turns
        // the assistant off.
        a.start("LIST")
        assertEquals(AssistantState.IDLE, SpeechAssistantBridge.state)
    }

    @Test
    fun startWithoutConsentOrMicrophone() {
        val a = ready(consent = false)
        a.start("LIST")
        // Without consent only the snackbar appears: no recognizer is created and nothing is
        // spoken.
        assertEquals(listOf(a.getString(R.string.assistantConsentNeeded)), a.snackbars())
        assertNull(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
        assertTrue(spoken().isEmpty())

        RodoAppConnector.enableVoiceAssistant()
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO)
        // Consent is given now, but the microphone is refused, so this start has to ask for the
        // permission.
        a.start("LIST")
        // The start waits for the user's answer.
        assertEquals("LIST", a.lastMessage)
        // The test answers the question itself, as the user refusing it.
        val asked = shadowOf(a).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), asked.requestedPermissions.toList())
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED))
        Program.idle()
        // The refusal drops the pending start: nothing listens or speaks, and the assistant stays
        // idle.
        assertNull(a.lastMessage)
        assertNull(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
        assertTrue(spoken().isEmpty())
        assertEquals(AssistantState.IDLE, SpeechAssistantBridge.state)
    }

    @Test
    fun pageDataReachesTheState() {
        val a = ready()
        a.sync("LIST_ITEMS", LIST)
        a.sync("MESSAGE", MESSAGE)
        a.sync("CONTACTS", CONTACTS)
        a.sync("LIST_INFO", "{\"folderId\":\"3\",\"folderName\":\"Odebrane\"}")
        // This message is cut short and is not valid JSON, and the contact below has no address;
        // the assertions show neither replaces the data synced before: the message stays m1, the
        // contacts stay three.
        a.sync("MESSAGE", "{\"id\":\"m9\",")
        a.sync("CONTACTS", "{\"items\":[{\"name\":\"Ola\"}]}")
        val state = store().currentState()
        assertEquals(listOf("m1", "m2"), state.listData.items.map { it.id })
        assertEquals("3", state.listData.params.folderId)
        assertEquals("m1", state.message!!.id)
        assertEquals("Zapraszam.", state.message!!.content)
        assertEquals(3, state.contacts.items.size)
        // visibleListInfo comes only from the LIST_INFO sync.
        assertEquals("Odebrane", state.visibleListInfo.folderName)
    }

    @Test
    fun spokenCommandsOnAMessageAndTheList() {
        val a = ready()
        a.sync("LIST_INFO", "{\"folderId\":\"3\",\"folderName\":\"Odebrane\"}")
        a.sync("LIST_ITEMS", LIST)
        a.sync("MESSAGE", MESSAGE)
        a.start("MESSAGE")
        assertEquals("Ala. Obiad", spoken().last())
        // The delete request carries the open message's id; afterwards the exit prompt is spoken
        // and the assistant is idle.
        assertEquals(request("DELETE_MESSAGE", "\"m1\""), a.say("Usuń tę wiadomość"))
        assertEquals(a.getString(R.string.exit_removed), spoken().last())
        assertEquals(AssistantState.IDLE, SpeechAssistantBridge.state)

        a.start("MESSAGE")
        assertEquals(request("SWIPE_LEFT"), a.say("następna"))

        a.start("LIST")
        a.say("sprawdź pocztę")
        // The summary takes its count from the two listed items and the folder name from
        // LIST_INFO.
        assertTrue(spoken().last(), spoken().last().startsWith("Masz 2 nowe wiadomości w folderze Odebrane. Pierwsza od Ala"))
        // The message id is quoted, but the folder id "3" goes unquoted, as a number.
        assertEquals(request("OPEN_MESSAGE", "\"m1\"", "3"), a.say("otwórz"))
        assertTrue(FirebaseAnalytics.getInstance(a).events.contains("odebrane_voice_otworz"))
        // The active item is the open message: it is read.
        assertEquals("Ala. Obiad", spoken().last())

        // Stopped first, so this start begins listening instead of toggling the assistant off.
        Program.page(a).stop()
        a.start("LIST")
        a.say("banany")
        assertEquals(a.getString(R.string.exit_not_recognized_message), spoken().last())
        // The unrecognized phrase is shown back in a snackbar.
        assertTrue(a.snackbars().contains(a.getString(R.string.from_voice_recognized_text, "banany")))
        assertTrue(FirebaseAnalytics.getInstance(a).events.contains("blad_voice_not_recognized"))
    }

    @Test
    fun dictatingAMail() {
        val a = ready()
        a.sync("CONTACTS", CONTACTS)
        a.start("LIST")
        assertEquals(request("NEW_COMPOSITION_EMPTY"), a.say("nowa wiadomość"))
        // An empty new message from the page starts the dictation with the recipient question.
        a.sync("NEW_MESSAGE", "{\"recipients\":[],\"subject\":\"\",\"content\":\"\",\"opt\":null}")
        assertEquals(a.getString(R.string.new_message_recipient_info), spoken().last())
        // Neither a contact nor an address: the recipient question gets an error prompt, and the
        // same step is asked again.
        a.say("abc")
        assertEquals(a.getString(R.string.hint_recipient_email_error_info), spoken().last())

        a.say("Nowak")
        assertEquals(a.getString(R.string.hint_recipient_many_matches_info,
            "1. Ewa Nowak o adresie ewa@poczta.example. 2. Jan Nowak o adresie jan@poczta.example"), spoken().last())
        // The ordinal picks the second entry of the list as read out, not of the CONTACTS order.
        assertEquals(request("COMPOSITION_SET_RECIPIENT", "\"jan@poczta.example\""), a.say("druga"))
        assertEquals(a.getString(R.string.new_message_title_info), spoken().last())
        // With two alternatives, the first (most likely) one becomes the title.
        assertEquals(request("COMPOSITION_SET_TITLE", "\"Spotkanie\""), a.say("Spotkanie", "Spotkania"))
        assertEquals(a.getString(R.string.new_message_content_info), spoken().last())
        assertEquals(request("COMPOSITION_SET_CONTENT", "\"Do jutra\""), a.say("Do jutra"))
        a.sync("NEW_MESSAGE", "{\"recipients\":[{\"email\":\"jan@poczta.example\"}],\"subject\":\"Spotkanie\"," +
            "\"content\":\"Do jutra\",\"opt\":null}")
        assertEquals(a.getString(R.string.message_ready_to_send_info, "jan@poczta.example", "Spotkanie"), spoken().last())
        assertEquals(request("COMPOSITION_SEND"), a.say("wyślij"))
        a.sync("NEW_MESSAGE_SENT_STATUS", "{\"sent\":true,\"errorMessage\":null}")
        assertEquals(a.getString(R.string.exit_sent), spoken().last())
        assertEquals(AssistantState.IDLE, SpeechAssistantBridge.state)

        // A dictated address that no contact has becomes the recipient itself; a failed send
        // without the page's reason is told.
        a.start("LIST")
        a.say("nowa wiadomość")
        a.sync("NEW_MESSAGE", "{\"recipients\":[],\"subject\":\"\",\"content\":\"\",\"opt\":null}")
        assertEquals(request("COMPOSITION_SET_RECIPIENT", "\"ola@poczta.example\""), a.say("ola@poczta.example"))
        a.say("Spotkanie")
        a.say("Do jutra")
        a.sync("NEW_MESSAGE", "{\"recipients\":[{\"email\":\"ola@poczta.example\"}],\"subject\":\"Spotkanie\"," +
            "\"content\":\"Do jutra\",\"opt\":null}")
        assertEquals(request("COMPOSITION_SEND"), a.say("wyślij"))
        // A failed send with a null errorMessage gives the generic send-error prompt.
        a.sync("NEW_MESSAGE_SENT_STATUS", "{\"sent\":false,\"errorMessage\":null}")
        assertEquals(a.getString(R.string.exit_sent_error), spoken().last())
    }

    @Test
    fun engineThatFailsIsShutDown() {
        // An ERROR init shuts the engine down; a start then listens without speaking any prompt.
        val a = ready(initStatus = TextToSpeech.ERROR)
        assertTrue(shadowOf(tts()).isShutdown)
        a.start("LIST")
        assertTrue(spoken().isEmpty())
        assertEquals(AssistantState.LISTENING, SpeechAssistantBridge.state)
    }

    @Test
    fun engineWithoutPolishVoice() {
        ready(polish = false)
        assertTrue(shadowOf(tts()).isShutdown)
        // No engine is kept once it has been shut down.
        assertNull(store().speech.textToSpeech)
    }

    @Test
    fun recognitionErrors() {
        val a = ready()
        a.start("LIST")
        // A network error ends listening with a snackbar and an analytics event.
        recognizer().triggerOnError(SpeechRecognizer.ERROR_NETWORK)
        Program.idle()
        assertTrue(a.snackbars().contains(a.getString(R.string.from_voice_no_internet)))
        assertTrue(FirebaseAnalytics.getInstance(a).events.contains("blad_voice_no_connection"))
        assertEquals(AssistantState.IDLE, SpeechAssistantBridge.state)

        // The listener reads the time from Robolectric's clock (app.voice is instrumented), which
        // moves only as the test says, so the machine's load can't change the outcome.
        // A no-match two seconds after ready is no restart: the screen's prompt, then idle.
        a.start("LIST")
        recognizer().triggerOnReadyForSpeech(Bundle())
        // Two seconds pass between ready-for-speech and the no-match; the next assertions show
        // that this ends the session.
        Program.idle(2_000)
        recognizer().triggerOnError(SpeechRecognizer.ERROR_NO_MATCH)
        Program.idle()
        assertEquals(a.getString(R.string.exit_not_recognized_message), spoken().last())
        assertEquals(AssistantState.IDLE, SpeechAssistantBridge.state)

        // The mail has been open a while (a start time left unset would count from long ago).
        Program.idle(5_000)
        a.start("LIST")
        recognizer().triggerOnReadyForSpeech(Bundle())
        // Here the no-match comes right after ready-for-speech: the assistant keeps listening
        // instead of ending.
        recognizer().triggerOnError(SpeechRecognizer.ERROR_NO_MATCH)
        Program.idle()
        assertEquals(AssistantState.LISTENING, SpeechAssistantBridge.state)
        // Listening again for the same commands.
        assertEquals(request("NEW_COMPOSITION_EMPTY"), a.say("nowa wiadomość"))
    }
}
