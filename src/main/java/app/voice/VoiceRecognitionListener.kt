package app.voice

import analytics.Analytics
import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.support.v4.media.session.b_2
import speech.AssistantState
import speech.MessageStrings
import speech.ViewType
import com.google.android.gms.internal.ads.ul
import app.utils.AppUtils
import app.dispatch2.DispatchHolder
import logging.Logger2 as Logger
import mail.compose.MailField
import app.main2.MainActivity
import app.message.ExitMatchingRecipient
import app.message.ExitNoMoreMessages
import app.message.ExitNoMoreNewMessages
import app.message.ExitNotRecognizedMessage
import app.message.ExitRemoved
import app.message.ManyMatchesInfo
import app.message.MessageAction
import app.message.MessageInfo
import app.message.MessageScreenState
import app.message.NewMessageContentInfo
import app.message.RecipientEmailErrorInfo
import app.message.RecipientNoMatchInfo
import notification.MessageUtils
import pl.obsalix.poczta.speech.from.NoResultsException
import app.assistant.state.HintWhenNotRecognized
import app.assistant.state.ListCloseAction
import app.assistant.state.ListEmptyAction
import app.assistant.state.ListLoadMoreAction
import app.assistant.state.OpeningMessage
import app.assistant.state.SaveMatchedContacts
import app.assistant.state.SetListActiveItemAction
import store.EventBus
import app.text.TrafficContext as ScreenContext
import app.text.TextUtils2
import app.text.TextUtils2.toPolishLowerCase
import kotlin.math.pow

/**
 * Handles callbacks from one reused SpeechRecognizer. The commands set decides whether the next
 * result is matched against commands or handled as free text.
 */
class VoiceRecognitionListener(
    val activityContext: MainActivity,
    val host: DispatchHolder,
) : RecognitionListener {
    /**
     * Created on the first startListening call and reused after that, with this object as its
     * listener.
     */
    var recognizer: SpeechRecognizer? = null
    /**
     * Set in startListening; read in onError against System.nanoTime.
     */
    var startTime = 0L
    var readyTime = 0L
    var notificationId: Int? = null
    val listenIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
        putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        putExtra(RecognizerIntent.EXTRA_LANGUAGE, "pl-PL")
        putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, false)
    }
    /**
     * Same extras as listenIntent. Used when no commands are expected.
     */
    val fallbackListenIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
        putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        putExtra(RecognizerIntent.EXTRA_LANGUAGE, "pl-PL")
        putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, false)
    }

    // Commands expected in the next result; when empty, the result is handled as free text
    var commands: Set<MessageAction> = emptySet()

    fun cancelNotification() {
        notificationId?.let { MessageUtils.cancelNotification(activityContext, it) }
    }

    fun startListening() {
        startTime = System.nanoTime()
        if (recognizer == null) {
            recognizer = SpeechRecognizer.createSpeechRecognizer(activityContext)
                .also {
                    it.setRecognitionListener(this)
                }
        }
        try {
            // The intent is chosen from commands at call time, so clear or set commands before
            // calling this.
            recognizer?.startListening(if (commands.isNotEmpty()) listenIntent else fallbackListenIntent)
        } catch (se: SecurityException) {
            host.assistant.r(MessageStrings.from_voice_security_exception, null)
            ul.f(host.assistant)
            Analytics.logEvent("From voice error", mapOf("from voice error" to "security exception"))
            host.tracker.trackEvent(*arrayOf("blad", "voice", "security"))
        }
    }


    override fun onBeginningOfSpeech() {
        Logger.debug("onBeginningOfSpeech")
    }

    override fun onBufferReceived(buffer: ByteArray?) {
    }

    override fun onEndOfSpeech() {
        Logger.debug("onEndOfSpeech")
    }

    override fun onError(error: Int) {
        Logger.debug("onError: %d", error)
        val nanoTime = System.nanoTime()
        // Nanoseconds divided by 10^9 and truncated to whole seconds, e.g. 2.9e9 ns gives 2. So
        // "<= 1" below means under two seconds.
        val timePassedFromStart =
            ((nanoTime - startTime).toDouble() / 10.0.pow(9)).toInt()
        val timePassedFromReady =
            ((nanoTime - readyTime).toDouble() / 10.0.pow(9)).toInt()
        // A no-match error shortly after starting: restart listening instead of reporting it
        if (error == SpeechRecognizer.ERROR_NO_MATCH &&
            timePassedFromReady <= 1 &&
            timePassedFromStart <= 3
        ) {
            Analytics.logEvent(
                "From voice timeout",
                mapOf("no match after" to timePassedFromReady.toString())
            )
            MessageUtils.cancelNotification(activityContext, 0)
            // Returns before commands is cleared, so the restarted session still expects the same
            // commands.
            startListening()
            return
        }
        // Cleared for every reported error, so the next startListening uses the fallback intent
        // and the next result is handled as free text.
        commands = emptySet()
        when (error) {
            SpeechRecognizer.ERROR_NETWORK -> {
                host.assistant.r(MessageStrings.from_voice_no_internet, null)
                ul.f(host.assistant)
                host.tracker.trackEvent(*arrayOf("blad", "voice", "no_connection"))
            }

            SpeechRecognizer.ERROR_NO_MATCH -> {
                Analytics.logEvent(
                    "From voice timeout",
                    mapOf("time passed from start listening" to timePassedFromStart.toString())
                )
                host.notifyVoiceFailure()
            }

            SpeechRecognizer.ERROR_SPEECH_TIMEOUT -> {
                host.assistant.r(MessageStrings.from_voice_timeout, null)
                host.checkPendingRequest()
                host.tracker.trackEvent(*arrayOf("blad", "voice", "timeout"))
            }

            else -> {
                when (error) {
                    // No message is shown, but the error is still logged and the state still
                    // returns to IDLE below.
                    SpeechRecognizer.ERROR_CLIENT -> {
                    }

                    SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS -> {
                        host.assistant.r(MessageStrings.from_voice_no_google_to_microphone_permission, null)
                        host.tracker.trackEvent(*arrayOf("blad", "voice", "no_google_perm"))
                    }

                    else -> {
                        host.assistant.r(MessageStrings.from_voice_other_error, error.toString())
                        host.tracker.trackEvent(*arrayOf("blad", "voice", error.toString()))
                    }
                }
                // Logged for every error that reaches this branch, including ERROR_CLIENT.
                Analytics.logEvent("From voice error", mapOf("from voice error" to error.toString()))
                host.assistant.t(AssistantState.IDLE, true)
            }
        }
    }

    override fun onEvent(eventType: Int, params: Bundle?) {
        Logger.debug("onEvent: %d", eventType)
    }

    override fun onPartialResults(partialResults: Bundle?) {
        Logger.debug("onPartialResults")
        // Only logged. Both intents set EXTRA_PARTIAL_RESULTS to false.
        partialResults?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.forEach {
            Logger.debug(it)
        }
    }


    override fun onReadyForSpeech(params: Bundle?) {
        Logger.debug("onReadyForSpeech: %s", params)
        readyTime = System.nanoTime()
    }


    override fun onResults(results: Bundle?) {
        Logger.debug("onResults")
        results
            ?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
            // Only the first (most likely) alternative is handled.
            ?.take(1)
            ?.forEach { recognizedText ->
                cancelNotification()
                if (commands.isNotEmpty()) {

                    // Triggers are matched against the normalized text. The free-text branch uses
                    // the raw text.
                    val normalizedText = recognizedText.toPolishLowerCase()

                    // First expected command with a trigger contained in the recognized text
                    val command = commands.find {
                        it.triggers.any { word ->
                            normalizedText.contains(word)
                        }
                    }

                    Logger.debug("results ready (%s), recognized command: %s", recognizedText, command)
                    // Cleared whether or not a command matched, so a missed command is not
                    // expected again.
                    commands = emptySet()
                    if (command != null) {
                        Logger.debug("handle command: $command")
                        // The event is the screen context, "voice" and the command name. Commands
                        // with a parameter add the active item's folder id on LIST views, or the
                        // open message's sender address otherwise. The parameter is left out when
                        // it is null.
                        host.assistant.n.logDebug(
                            *(arrayOf(
                                b_2.screenName(
                                    ScreenContext(
                                        command.viewType,
                                        host.assistant.e().assistantListInfo?.folderName
                                    )
                                ),
                                "voice",
                                command.commandName
                            ) + if (command.hasParameter) {
                                val param = if (command.viewType == ViewType.LIST)
                                    EventBus.activeItem(host.assistant.e())?.folderId else
                                    host.assistant.e().message?.fromEmail
                                if (param == null) {
                                    emptyArray<String>()
                                } else {
                                    arrayOf(param)
                                }
                            } else emptyArray<String>())
                        )

                        // Actions are keyed by the command's position in its enum
                        when (command.ordinal) {
                            0, 4 ->
                                host.assistant.e().message?.let {
                                    host.assistant.n.deleteMessage(it.id)
                                    host.assistant.p(ExitRemoved.INSTANCE)
                                }

                            1, 5 ->
                                host.assistant.e().message?.also { message ->
                                    if (message.id != host.assistant.e().listData.items.lastOrNull()?.id) {
                                        host.assistant.u(OpeningMessage(null))
                                        host.assistant.n.swipeLeft()
                                    } else {
                                        host.assistant.p(ExitNoMoreMessages.INSTANCE)
                                        host.assistant.n.swipeLeft()
                                    }
                                }

                            2 -> host.assistant.o(false)

                            3 -> {
                                host.assistant.u(ListLoadMoreAction.INSTANCE)
                                // Back to the list of the visible folder.
                                host.assistant.n.openFolder(host.assistant.e().visibleListInfo.folderId.toInt())
                            }

                            6 -> {
                                host.assistant.n.openFolder(
                                    host.assistant.e().visibleListInfo.folderId.toInt()
                                )
                                host.assistant.m()
                            }

                            7 -> {
                                host.assistant.n.openFolder(
                                    host.assistant.e().visibleListInfo.folderId.toInt()
                                )
                                host.assistant.u(ListLoadMoreAction.INSTANCE)
                                host.assistant.n.openFolder(host.assistant.e().visibleListInfo.folderId.toInt())
                            }

                            8 -> host.assistant.o(true)

                            9, 12, 20 -> ul.f(host.assistant)

                            10 -> {
                                host.assistant.u(ListEmptyAction.INSTANCE)
                                host.assistant.n.newComposition()
                            }

                            11 -> host.assistant.e().newMessage?.let { host.assistant.s(it, true) }

                            13 -> host.assistant.m()

                            14 -> {
                                host.assistant.u(ListLoadMoreAction.INSTANCE)
                                host.assistant.n.openFolder(host.assistant.e().visibleListInfo.folderId.toInt())
                            }

                            15, 17 -> {
                                EventBus.activeItem(
                                    host.assistant.e()
                                )?.also { item ->
                                    val id = item.id
                                    // If the active item is already the open message, o(false) is
                                    // used instead of posting OpeningMessage.
                                    if (host.assistant.e().message?.id == id) {
                                        host.assistant.o(false)
                                    } else {
                                        host.assistant.u(OpeningMessage(id))
                                    }
                                    host.assistant.n.openMessage(item.folderId.toInt(), id)
                                } ?: host.assistant.p(ExitNoMoreMessages.INSTANCE)
                            }

                            16, 19 -> {
                                EventBus.activeItem(host.assistant.e())?.let { item ->
                                    host.assistant.n.deleteMessage(item.id)
                                }
                                // ExitRemoved is posted even when there was no active item to
                                // delete.
                                host.assistant.p(ExitRemoved.INSTANCE)
                            }

                            18 -> {
                                val state = host.assistant.e()
                                val nextItem =
                                    EventBus.nextItemIndex(state, state.listActiveItemIndex)
                                // A null index means no next item, which is reported as
                                // ExitNoMoreNewMessages.
                                if (nextItem != null) {
                                    host.assistant.u(SetListActiveItemAction(nextItem.toInt()))
                                    // Read from fresh state, after the active index has been
                                    // updated.
                                    val item = EventBus.activeItem(host.assistant.e())
                                    host.assistant.p(
                                        item?.let { MessageInfo(host.assistant.o, item) }
                                            ?: ExitNoMoreMessages.INSTANCE
                                    )
                                } else {
                                    host.assistant.p(ExitNoMoreNewMessages.INSTANCE)
                                }
                            }

                            else -> throw NoWhenBranchMatchedException()
                        }
                    } else {
                        // Unmatched command: the recognized text is shown and a not_recognized
                        // event is tracked. A prompt follows only when u is a MessageScreenState.
                        host.assistant.r(MessageStrings.from_voice_recognized_text, normalizedText)

                        host.assistant.u?.let { messageTypeState ->
                            host.assistant.e().excludedSentences.contains(messageTypeState)
                                .let { isExcluded ->
                                    if (isExcluded)
                                        host.assistant.p(ExitNotRecognizedMessage.INSTANCE)
                                    else {
                                        host.assistant.p(messageTypeState.notRecognizedPrompt())
                                        host.assistant.u(HintWhenNotRecognized(messageTypeState))
                                    }
                                }
                        }

                        host.tracker.trackEvent(
                            *arrayOf(
                                "blad",
                                "voice",
                                "not_recognized"
                            )
                        )
                    }
                } else {
                    // Free text is passed on exactly as recognized, without normalization.
                    recognizedText
                        .let { predictedText ->
                            Logger.debug("results ready (text) %s", predictedText)
                            Logger.debug("handle text: $predictedText (state: ${host.assistant.u})")
                            when (host.assistant.u) {
                                MessageScreenState.NEW_MESSAGE_INTERACTION_TITLE -> {
                                    host.assistant.n.setComposeField(MailField.TITLE, predictedText)
                                    host.assistant.p(NewMessageContentInfo.INSTANCE)
                                }

                                MessageScreenState.NEW_MESSAGE_INTERACTION_CONTENT -> {
                                    host.assistant.u(ListCloseAction.INSTANCE)
                                    host.assistant.n.setComposeField(MailField.CONTENT, predictedText)
                                }

                                MessageScreenState.NEW_MESSAGE_INTERACTION_RECIPIENT_MANY_MATCHES -> {
                                    val contact = host.assistant.e().matchedContacts?.let { saveMatchedContacts ->
                                        val contacts = saveMatchedContacts.items
                                        // A spoken ordinal (first, second, third) picks the contact by position
                                        val index = when {
                                            setOf("pierwszy", "pierwsza", "pierwsze").contains(predictedText) -> 0
                                            setOf("drugi", "druga", "drugie").contains(predictedText) -> 1
                                            setOf("trzeci", "trzecia", "trzecie").contains(predictedText) -> 2
                                            else -> -1
                                        }
                                        // An ordinal beyond the list size, or no ordinal at all,
                                        // falls back to name matching and then to the first saved
                                        // contact. The result is null only when nothing was saved
                                        // or the saved list is empty.
                                        if (index >= 0 && index < contacts.size)
                                            contacts[index]
                                        else
                                            AppUtils.matchContacts(
                                                saveMatchedContacts,
                                                predictedText
                                            ).firstOrNull() ?: contacts.firstOrNull()
                                    }
                                    // A null contact ends the step with ExitMatchingRecipient.
                                    if (contact != null)
                                        host.assistant.d(contact)
                                    else
                                        host.assistant.p(ExitMatchingRecipient.INSTANCE)
                                }

                                MessageScreenState.NEW_MESSAGE_INTERACTION_RECIPIENT,
                                MessageScreenState.NEW_MESSAGE_INTERACTION_RECIPIENT_NO_MATCH -> {
                                    val isEmail = TextUtils2.emailPattern.matches(predictedText)
                                    val contacts = AppUtils.matchContacts(host.assistant.e().contacts, predictedText)
                                    // Saved even when empty. The FROM_MATCH step later picks from
                                    // this list by ordinal or name.
                                    host.assistant.u(SaveMatchedContacts(contacts))
                                    Logger.debug("matchContacts: $contacts")
                                    // No contact and no valid address is an email error. A valid
                                    // address with no contact is RecipientNoMatchInfo in the
                                    // RECIPIENT state and ExitMatchingRecipient in the EMPTY
                                    // state. One contact is used directly, and several are offered
                                    // as a list.
                                    if (contacts.isEmpty() && !isEmail) host.assistant.p(
                                        RecipientEmailErrorInfo.INSTANCE
                                    ) else when (contacts.size) {
                                        0 -> host.assistant.p(
                                            if (host.assistant.u == MessageScreenState.NEW_MESSAGE_INTERACTION_RECIPIENT)
                                                RecipientNoMatchInfo.INSTANCE else ExitMatchingRecipient.INSTANCE
                                        )

                                        1 -> host.assistant.d(contacts.single())
                                        else -> host.assistant.p(
                                            ManyMatchesInfo(
                                                host.assistant.o,
                                                contacts
                                            )
                                        )
                                    }
                                }

                                else -> {
                                    // Free text in any other state is only logged. No message is
                                    // posted and the state does not change.
                                    Logger.error(
                                        UnsupportedOperationException(
                                            "Expect NEW_MESSAGE_INTERACTION_... state, has got " +
                                                    host.assistant.u.toString() + " instead"
                                        )
                                    )
                                }
                            }
                        }
                }
            } ?: run {
                // Reached when the bundle or its result list is null. An empty list calls nothing.
                Logger.error(NoResultsException())
                cancelNotification()
                host.notifyVoiceFailure()
            }
    }

    override fun onRmsChanged(rmsdB: Float) {
    }
}
