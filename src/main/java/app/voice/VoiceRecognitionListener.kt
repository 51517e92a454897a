/*
 * Connects Android SpeechRecognizer callbacks to the mail assistant reached through
 * DispatchHolder. startListening creates one recognizer on first use, registers this listener on
 * it and starts it with one of two intents, chosen by whether a set of expected commands is
 * pending. The recognizer then calls onReadyForSpeech, onResults or onError. onResults takes the
 * top hypothesis and either maps it to a MessageAction and runs that action, or, with no commands
 * pending, feeds it as free text into the compose step chosen by the assistant's current
 * MessageScreenState. The commands set is shared state: callers must set it before startListening,
 * and it is cleared by the command branch of onResults and by every onError path that does not
 * restart.
 */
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
 * One instance serves as the RecognitionListener for its own recognizer. activityContext is used
 * to create that recognizer and to cancel notifications, and host supplies the assistant, the
 * tracker and the failure callbacks.
 */
class VoiceRecognitionListener(
    val activityContext: MainActivity,
    val host: DispatchHolder,
) : RecognitionListener {
    /**
     * Null until the first startListening, then reused for every later session.
     */
    var recognizer: SpeechRecognizer? = null
    /**
     * Set in startListening; read in onError against System.nanoTime.
     */
    var startTime = 0L
    /**
     * Set in onReadyForSpeech. startListening does not reset it, so an error that arrives before
     * the ready callback is measured against the previous session's ready time, or against 0 in
     * the first session.
     */
    var readyTime = 0L
    /**
     * When null, cancelNotification does nothing.
     */
    var notificationId: Int? = null
    /**
     * Used when commands is non-empty: free-form model and Polish locale. Partial results are off,
     * so only onResults delivers text to act on.
     */
    val listenIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
        putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        putExtra(RecognizerIntent.EXTRA_LANGUAGE, "pl-PL")
        putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, false)
    }
    /**
     * Used when commands is empty, that is, for free-text dictation into the compose flow.
     */
    val fallbackListenIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
        putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        putExtra(RecognizerIntent.EXTRA_LANGUAGE, "pl-PL")
        putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, false)
    }

    // Commands expected in the next result; when empty, the result is handled as free text
    var commands: Set<MessageAction> = emptySet()

    /**
     * Cancels only the notification whose id is stored in notificationId.
     */
    fun cancelNotification() {
        notificationId?.let { MessageUtils.cancelNotification(activityContext, it) }
    }

    /**
     * Records startTime first, so that onError's elapsed-time check also covers recognizer
     * creation.
     */
    fun startListening() {
        startTime = System.nanoTime()
        if (recognizer == null) {
            recognizer = SpeechRecognizer.createSpeechRecognizer(activityContext)
                .also {
                    it.setRecognitionListener(this)
                }
        }
        try {
            // The intent is chosen from commands at call time, so commands must be assigned before
            // this call to get command-mode recognition.
            recognizer?.startListening(if (commands.isNotEmpty()) listenIntent else fallbackListenIntent)
        } catch (se: SecurityException) {
            host.assistant.showSnackbar(MessageStrings.from_voice_security_exception, null)
            ul.endSession(host.assistant)
            Analytics.logEvent("From voice error", mapOf("from voice error" to "security exception"))
            host.tracker.trackEvent(*arrayOf("blad", "voice", "security"))
        }
    }


    override fun onBeginningOfSpeech() {
        Logger.debug("onBeginningOfSpeech")
    }

    /**
     * Raw audio buffers are ignored.
     */
    override fun onBufferReceived(buffer: ByteArray?) {
    }

    override fun onEndOfSpeech() {
        Logger.debug("onEndOfSpeech")
    }

    /**
     * Chooses between quietly restarting and reporting the failure. Both elapsed values are whole
     * seconds, truncated when converted from nanoseconds.
     */
    override fun onError(error: Int) {
        Logger.debug("onError: %d", error)
        val nanoTime = System.nanoTime()
        // Example: 3,700,000,000 ns since start gives 3.7, which truncates to 3. The restart
        // condition below therefore means under 2 s since ready and under 4 s since start.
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
            // Returns before commands is cleared, so the restarted session uses the same intent
            // and still expects the same commands.
            MessageUtils.cancelNotification(activityContext, 0)
            startListening()
            return
        }
        // Cleared before any error is reported, so the next startListening uses the free-text
        // intent unless the caller sets commands again.
        commands = emptySet()
        when (error) {
            // Network failure: the user sees a snackbar, the assistant is passed to ul.endSession,
            // and a no_connection event is tracked.
            SpeechRecognizer.ERROR_NETWORK -> {
                host.assistant.showSnackbar(MessageStrings.from_voice_no_internet, null)
                ul.endSession(host.assistant)
                host.tracker.trackEvent(*arrayOf("blad", "voice", "no_connection"))
            }

            // A no-match that falls outside the restart window is logged with its seconds since
            // start and passed to host.notifyVoiceFailure.
            SpeechRecognizer.ERROR_NO_MATCH -> {
                Analytics.logEvent(
                    "From voice timeout",
                    mapOf("time passed from start listening" to timePassedFromStart.toString())
                )
                host.notifyVoiceFailure()
            }

            // Speech timeout shows a snackbar and then asks the host to check for a pending
            // request.
            SpeechRecognizer.ERROR_SPEECH_TIMEOUT -> {
                host.assistant.showSnackbar(MessageStrings.from_voice_timeout, null)
                host.checkPendingRequest()
                host.tracker.trackEvent(*arrayOf("blad", "voice", "timeout"))
            }

            else -> {
                // For all remaining codes, the inner when picks the message. Every one of them
                // then falls through to the analytics event and the IDLE state below. ERROR_CLIENT
                // gets only those common steps, with no snackbar and no tracker event.
                when (error) {
                    SpeechRecognizer.ERROR_CLIENT -> {
                    }

                    SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS -> {
                        host.assistant.showSnackbar(MessageStrings.from_voice_no_google_to_microphone_permission, null)
                        host.tracker.trackEvent(*arrayOf("blad", "voice", "no_google_perm"))
                    }

                    else -> {
                        // The raw error code is shown in the snackbar and tracked as the event
                        // label.
                        host.assistant.showSnackbar(MessageStrings.from_voice_other_error, error.toString())
                        host.tracker.trackEvent(*arrayOf("blad", "voice", error.toString()))
                    }
                }
                Analytics.logEvent("From voice error", mapOf("from voice error" to error.toString()))
                // Returns the assistant to IDLE after any of the generic errors.
                host.assistant.notifyState(AssistantState.IDLE, true)
            }
        }
    }

    override fun onEvent(eventType: Int, params: Bundle?) {
        Logger.debug("onEvent: %d", eventType)
    }

    /**
     * Partial results are only logged; they never drive an action.
     */
    override fun onPartialResults(partialResults: Bundle?) {
        Logger.debug("onPartialResults")
        partialResults?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.forEach {
            Logger.debug(it)
        }
    }


    override fun onReadyForSpeech(params: Bundle?) {
        Logger.debug("onReadyForSpeech: %s", params)
        // Gives onError its reference point for the quick no-match restart.
        readyTime = System.nanoTime()
    }


    /**
     * Handles only the first hypothesis. A null bundle or a missing result list goes to the run
     * block at the end. An empty list is not null, so it reaches neither path and nothing happens.
     */
    override fun onResults(results: Bundle?) {
        Logger.debug("onResults")
        results
            ?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
            // Only the first (most likely) alternative is handled.
            ?.take(1)
            ?.forEach { recognizedText ->
                cancelNotification()
                // Command mode: the text is matched against the pending MessageActions, not
                // treated as dictation.
                if (commands.isNotEmpty()) {

                    // Lowercased with the Polish-aware helper, so triggers are compared against
                    // normalized text.
                    val normalizedText = recognizedText.toPolishLowerCase()

                    // First expected command with a trigger contained in the recognized text
                    val command = commands.find {
                        // A trigger matches when it appears anywhere in the text. The first
                        // command in the set's iteration order with any matching trigger wins.
                        it.triggers.any { word ->
                            normalizedText.contains(word)
                        }
                    }

                    Logger.debug("results ready (%s), recognized command: %s", recognizedText, command)
                    // Cleared whether or not a command matched, so a later listen defaults to free
                    // text unless commands are set again.
                    commands = emptySet()
                    if (command != null) {
                        Logger.debug("handle command: $command")
                        // Logs the value b_2.screenName returns for the command's view type and
                        // current list folder, then "voice" and the command name. For commands
                        // that have a parameter, one more value is appended when it is non-null.
                        host.assistant.page.logDebug(
                            *(arrayOf(
                                b_2.screenName(
                                    ScreenContext(
                                        command.viewType,
                                        host.assistant.currentState().assistantListInfo?.folderName
                                    )
                                ),
                                "voice",
                                command.commandName
                            ) + if (command.hasParameter) {
                                // On LIST views the parameter is the active list item's folderId;
                                // otherwise it is the open message's sender email.
                                val param = if (command.viewType == ViewType.LIST)
                                    EventBus.activeItem(host.assistant.currentState())?.folderId else
                                    host.assistant.currentState().message?.fromEmail
                                if (param == null) {
                                    emptyArray<String>()
                                } else {
                                    arrayOf(param)
                                }
                            } else emptyArray<String>())
                        )

                        // Actions are keyed by the command's position in its enum
                        when (command.ordinal) {
                            // Acts only when a message is open: deletes it and announces the
                            // removal. With no open message nothing is spoken.
                            0, 4 ->
                                host.assistant.currentState().message?.let {
                                    host.assistant.page.deleteMessage(it.id)
                                    host.assistant.speak(ExitRemoved.INSTANCE)
                                }

                            // If the open message is not the last list item, OpeningMessage(null)
                            // is dispatched before swiping. On the last item ExitNoMoreMessages is
                            // spoken, but the swipe still happens.
                            1, 5 ->
                                host.assistant.currentState().message?.also { message ->
                                    if (message.id != host.assistant.currentState().listData.items.lastOrNull()?.id) {
                                        host.assistant.dispatch(OpeningMessage(null))
                                        host.assistant.page.swipeLeft()
                                    } else {
                                        host.assistant.speak(ExitNoMoreMessages.INSTANCE)
                                        host.assistant.page.swipeLeft()
                                    }
                                }

                            // Reads the open message with the false flag; ordinal 8 uses true.
                            2 -> host.assistant.readMessage(false)

                            // ListLoadMoreAction is dispatched before the folder is reopened.
                            3 -> {
                                host.assistant.dispatch(ListLoadMoreAction.INSTANCE)
                                // Back to the list of the visible folder.
                                host.assistant.page.openFolder(host.assistant.currentState().visibleListInfo.folderId.toInt())
                            }

                            // Opens the visible folder before summarizing unseen messages.
                            6 -> {
                                host.assistant.page.openFolder(
                                    host.assistant.currentState().visibleListInfo.folderId.toInt()
                                )
                                host.assistant.summarizeUnseen()
                            }

                            // Opens the folder, dispatches ListLoadMoreAction, then reopens the
                            // folder using a folderId read again from currentState() rather than
                            // reused.
                            7 -> {
                                host.assistant.page.openFolder(
                                    host.assistant.currentState().visibleListInfo.folderId.toInt()
                                )
                                host.assistant.dispatch(ListLoadMoreAction.INSTANCE)
                                host.assistant.page.openFolder(host.assistant.currentState().visibleListInfo.folderId.toInt())
                            }

                            8 -> host.assistant.readMessage(true)

                            // These three ordinals share one handler that passes the assistant to
                            // ul.endSession.
                            9, 12, 20 -> ul.endSession(host.assistant)

                            // Dispatches ListEmptyAction before opening a new composition.
                            10 -> {
                                host.assistant.dispatch(ListEmptyAction.INSTANCE)
                                host.assistant.page.newComposition()
                            }

                            // Sends only when a draft exists in state, passing true as the second
                            // argument.
                            11 -> host.assistant.currentState().newMessage?.let { host.assistant.send(it, true) }

                            13 -> host.assistant.summarizeUnseen()

                            14 -> {
                                host.assistant.dispatch(ListLoadMoreAction.INSTANCE)
                                host.assistant.page.openFolder(host.assistant.currentState().visibleListInfo.folderId.toInt())
                            }

                            // With no active item, ExitNoMoreMessages is spoken. Otherwise
                            // openMessage runs in both sub-cases, after the read or the dispatch.
                            15, 17 -> {
                                EventBus.activeItem(
                                    host.assistant.currentState()
                                )?.also { item ->
                                    val id = item.id
                                    // If the active item is already the open message,
                                    // readMessage(false) is used instead of posting OpeningMessage.
                                    if (host.assistant.currentState().message?.id == id) {
                                        host.assistant.readMessage(false)
                                    } else {
                                        host.assistant.dispatch(OpeningMessage(id))
                                    }
                                    host.assistant.page.openMessage(item.folderId.toInt(), id)
                                } ?: host.assistant.speak(ExitNoMoreMessages.INSTANCE)
                            }

                            // Deletes the active item if one exists, but ExitRemoved is spoken
                            // even when there was nothing to delete.
                            16, 19 -> {
                                EventBus.activeItem(host.assistant.currentState())?.let { item ->
                                    host.assistant.page.deleteMessage(item.id)
                                }
                                host.assistant.speak(ExitRemoved.INSTANCE)
                            }

                            // Moves the list cursor to the next index after listActiveItemIndex.
                            // The active item is re-read after the dispatch, so the announcement
                            // describes the new item. A null next index speaks
                            // ExitNoMoreNewMessages.
                            18 -> {
                                val state = host.assistant.currentState()
                                val nextItem =
                                    EventBus.nextItemIndex(state, state.listActiveItemIndex)
                                if (nextItem != null) {
                                    host.assistant.dispatch(SetListActiveItemAction(nextItem.toInt()))
                                    val item = EventBus.activeItem(host.assistant.currentState())
                                    host.assistant.speak(
                                        item?.let { MessageInfo(host.assistant.o, item) }
                                            ?: ExitNoMoreMessages.INSTANCE
                                    )
                                } else {
                                    host.assistant.speak(ExitNoMoreNewMessages.INSTANCE)
                                }
                            }

                            else -> throw NoWhenBranchMatchedException()
                        }
                    } else {
                        // Unmatched command: the recognized text is shown and a not_recognized
                        // event is tracked. A prompt follows only when u is a MessageScreenState.
                        host.assistant.showSnackbar(MessageStrings.from_voice_recognized_text, normalizedText)

                        // If the current screen state is in excludedSentences, only the generic
                        // not-recognized message is spoken. Otherwise the state's own prompt is
                        // spoken and HintWhenNotRecognized is dispatched for it.
                        host.assistant.u?.let { messageTypeState ->
                            host.assistant.currentState().excludedSentences.contains(messageTypeState)
                                .let { isExcluded ->
                                    if (isExcluded)
                                        host.assistant.speak(ExitNotRecognizedMessage.INSTANCE)
                                    else {
                                        host.assistant.speak(messageTypeState.notRecognizedPrompt())
                                        host.assistant.dispatch(HintWhenNotRecognized(messageTypeState))
                                    }
                                }
                        }

                        // Tracked for every unmatched command, whether or not a prompt was spoken.
                        host.tracker.trackEvent(
                            *arrayOf(
                                "blad",
                                "voice",
                                "not_recognized"
                            )
                        )
                    }
                } else {
                    // Free-text mode uses the raw recognizer text, not the lowercased form, so the
                    // ordinal-word and email checks below see the text as returned.
                    recognizedText
                        .let { predictedText ->
                            Logger.debug("results ready (text) %s", predictedText)
                            Logger.debug("handle text: $predictedText (state: ${host.assistant.u})")
                            when (host.assistant.u) {
                                // Fills the subject field, then prompts for the message body.
                                MessageScreenState.NEW_MESSAGE_INTERACTION_TITLE -> {
                                    host.assistant.page.setComposeField(MailField.TITLE, predictedText)
                                    host.assistant.speak(NewMessageContentInfo.INSTANCE)
                                }

                                // ListCloseAction is dispatched before the body text is written
                                // into the compose field.
                                MessageScreenState.NEW_MESSAGE_INTERACTION_CONTENT -> {
                                    host.assistant.dispatch(ListCloseAction.INSTANCE)
                                    host.assistant.page.setComposeField(MailField.CONTENT, predictedText)
                                }

                                // Example: "drugi" with three saved contacts gives index 1, which
                                // selects contacts[1]. "trzeci" with two contacts gives index 2,
                                // which is out of range, so matchContacts is tried and its first
                                // hit is used, else the first saved contact. Null matchedContacts,
                                // or no contact at all, speaks ExitMatchingRecipient.
                                MessageScreenState.NEW_MESSAGE_INTERACTION_RECIPIENT_MANY_MATCHES -> {
                                    val contact = host.assistant.currentState().matchedContacts?.let { saveMatchedContacts ->
                                        val contacts = saveMatchedContacts.items
                                        // A spoken ordinal (first, second, third) picks the contact by position
                                        val index = when {
                                            setOf("pierwszy", "pierwsza", "pierwsze").contains(predictedText) -> 0
                                            setOf("drugi", "druga", "drugie").contains(predictedText) -> 1
                                            setOf("trzeci", "trzecia", "trzecie").contains(predictedText) -> 2
                                            else -> -1
                                        }
                                        if (index >= 0 && index < contacts.size)
                                            contacts[index]
                                        else
                                            AppUtils.matchContacts(
                                                saveMatchedContacts,
                                                predictedText
                                            ).firstOrNull() ?: contacts.firstOrNull()
                                    }
                                    if (contact != null)
                                        host.assistant.chooseRecipient(contact)
                                    else
                                        host.assistant.speak(ExitMatchingRecipient.INSTANCE)
                                }

                                // The matched list is dispatched with SaveMatchedContacts even
                                // when it is empty, before the outcome is decided.
                                MessageScreenState.NEW_MESSAGE_INTERACTION_RECIPIENT,
                                MessageScreenState.NEW_MESSAGE_INTERACTION_RECIPIENT_NO_MATCH -> {
                                    val isEmail = TextUtils2.emailPattern.matches(predictedText)
                                    val contacts = AppUtils.matchContacts(host.assistant.currentState().contacts, predictedText)
                                    host.assistant.dispatch(SaveMatchedContacts(contacts))
                                    Logger.debug("matchContacts: $contacts")
                                    // With no match and text that is not an email,
                                    // RecipientEmailErrorInfo is spoken. With no match but a valid
                                    // email, the reply depends on the state. One match picks that
                                    // contact, and several matches are read out with
                                    // ManyMatchesInfo.
                                    if (contacts.isEmpty() && !isEmail) host.assistant.speak(
                                        RecipientEmailErrorInfo.INSTANCE
                                    ) else when (contacts.size) {
                                        0 -> host.assistant.speak(
                                            if (host.assistant.u == MessageScreenState.NEW_MESSAGE_INTERACTION_RECIPIENT)
                                                RecipientNoMatchInfo.INSTANCE else ExitMatchingRecipient.INSTANCE
                                        )

                                        1 -> host.assistant.chooseRecipient(contacts.single())
                                        else -> host.assistant.speak(
                                            ManyMatchesInfo(
                                                host.assistant.o,
                                                contacts
                                            )
                                        )
                                    }
                                }

                                else -> {
                                    // Any other screen state is only logged as an error; nothing
                                    // is spoken and no field changes.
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
                // With no result list, the error is logged, the notification cancelled and the
                // failure reported to the host.
                Logger.error(NoResultsException())
                cancelNotification()
                host.notifyVoiceFailure()
            }
    }

    /**
     * Input level changes are ignored.
     */
    override fun onRmsChanged(rmsdB: Float) {
    }
}
