package com.google.android.gms.internal.ads

import app.assistant.state.ExcludedSentences
import app.assistant.state.HintWhenNotRecognized
import app.assistant.state.HintWhenTimeout
import app.assistant.state.ListAction
import app.assistant.state.ListCloseAction
import app.assistant.state.ListEmptyAction
import app.assistant.state.ListLoadMoreAction
import app.assistant.state.OpeningMessage
import app.assistant.state.SaveMatchedContacts
import app.assistant.state.SetListActiveItemAction
import app.assistant.state.State
import app.assistant.state.SyncWebMailData
import app.dispatch2.DispatchHolder
import app.main2.MainActivity
import app.message.AssistantConsumer
import app.message.CommonOperationState
import app.message.ExitInfo
import app.message.ExitNoMoreMessages
import app.message.ExitResult
import app.message.ExitSent
import app.message.InteractionInfoBase
import app.message.ListStartState
import app.message.MailingState
import app.message.MessageAction
import app.message.MessageInfo
import app.message.MessageScreenState
import app.message.MessageStateBase
import app.message.MessageTextLeadState
import app.message.NewMessageRecipientInfo
import app.message.NewMessageTitleInfo
import app.misc.AssistantErrorHandler
import app.voice.VoiceRecognitionListener
import core.SpeechController
import kotlinx.serialization.json.Json
import logging.Logger2
import mail.compose.ContactData
import mail.compose.ContactsData
import mail.compose.MailField
import mail.compose.NewMessageData
import pl.obsalix.poczta.speech.AssistantSubState
import speech.AssistantState
import speech.MessageScreenType
import speech.SpeechAssistantBridge
import speech.ViewType
import speech.WebInterface

/**
 * The voice assistant on Google-services builds, and its store: currentState() is the page data
 * synced so far, dispatch(action) dispatches, speak(prompt) speaks a prompt, after which the
 * assistant listens on the prompt's screen (u) or, after a closing prompt, goes idle. o is the
 * activity. The merged class's other role (a transport uploader) keeps m, p, r and l, and reads
 * o and u too.
 */
class ul : AssistantConsumer {
    @JvmField
    var stateListener: SpeechAssistantBridge.StateListener? = null
    lateinit var o: MainActivity
    lateinit var page: WebInterface
    /** The screen the last prompt left the assistant on; null when no answer is awaited. */
    var u: MessageScreenState? = null
    private var state = State.EMPTY
    lateinit var recognition: VoiceRecognitionListener
    lateinit var speech: SpeechController
    private var errorHandler: AssistantErrorHandler? = null
    private val json = Json { ignoreUnknownKeys = true }

    @JvmField var m: Any? = null
    @JvmField var p: Any? = null
    @JvmField var r: Any? = null

    fun l(info: transport.TransportInfo, attempt: Int) {}

    override fun init(activity: MainActivity, enabled: Boolean, consentGiven: Boolean, target: WebInterface, errorHandler: AssistantErrorHandler) {
        o = activity
        page = target
        this.errorHandler = errorHandler
        recognition = VoiceRecognitionListener(activity, DispatchHolder(this))
        speech = SpeechController(activity, stateListener!!) { onSpoken() }
        notifyState(if (enabled) AssistantState.IDLE else AssistantState.OFF, true)
    }

    fun currentState(): State = state

    /** Dispatch: the page data and what the assistant awaits from the page. */
    fun dispatch(action: action.Action) {
        state = when (action) {
            is SyncWebMailData -> synced(action)
            is ListAction -> {
                // Nothing is heard while the page's answer is awaited.
                notifyState(AssistantState.IDLE, true)
                state.copy(asynchronousWebMailAction = action)
            }
            is SetListActiveItemAction -> state.copy(listActiveItemIndex = action.itemId)
            is SaveMatchedContacts -> state.copy(matchedContacts = ContactsData(action.contacts.filterIsInstance<ContactData>()))
            is HintWhenNotRecognized -> state.copy(playedHintsWhenNotRecognized = state.playedHintsWhenNotRecognized + action.stateContext)
            is HintWhenTimeout -> state.copy(playedHintsWhenTimeout = state.playedHintsWhenTimeout + action.stateContext)
            is ExcludedSentences -> state.copy(excludedSentences = action.sentences)
            else -> state
        }
    }

    private fun synced(action: SyncWebMailData): State = try {
        when (action.type) {
            MessageScreenType.LIST_INFO -> state.copy(visibleListInfo = json.decodeFromString(action.data))
            MessageScreenType.LIST_ITEMS -> state.copy(listData = json.decodeFromString(action.data))
            MessageScreenType.LIST_ITEMS_UNSEEN -> state.copy(listItemsUnseen = json.decodeFromString(action.data))
            MessageScreenType.MESSAGE -> state.copy(message = json.decodeFromString(action.data))
            MessageScreenType.NEW_MESSAGE -> state.copy(newMessage = json.decodeFromString(action.data))
            MessageScreenType.NEW_MESSAGE_SENT_STATUS -> state.copy(newMessageSendingStatus = json.decodeFromString(action.data))
            MessageScreenType.CONTACTS -> state.copy(contacts = json.decodeFromString(action.data))
        }
    } catch (e: IllegalArgumentException) {
        // Malformed page data (SerializationException is one) leaves the state as it was.
        errorHandler?.onError(e)
        state
    }

    /** Speaks the prompt; its screen (if any) is where the answer is expected. */
    fun speak(prompt: ExitResult) {
        u = (prompt as? MessageStateBase)?.kind ?: (prompt as? InteractionInfoBase)?.kind
        speech.speak(prompt)
    }

    private fun onSpoken() {
        val screen = u
        if (screen == null) {
            endSession(this)
            return
        }
        recognition.commands = MessageAction.values().filter { it.viewType == screen.viewType }.toSet()
        stateListener?.onStateChanged(AssistantState.LISTENING, AssistantSubState(recognition.commands.map { it.commandName }))
        recognition.startListening()
    }

    /** Shows a message (a string resource, with its argument) on the page. */
    fun showSnackbar(res: Int, arg: String?) {
        page.showSnackbar(if (arg == null) o.getString(res) else o.getString(res, arg))
    }

    fun notifyState(newState: AssistantState, notify: Boolean) {
        if (notify) stateListener?.onStateChanged(newState)
    }

    /** Reads the open message: its lead, or (entire) the whole text. */
    fun readMessage(entire: Boolean) {
        val message = state.message ?: return speak(ExitNoMoreMessages.INSTANCE)
        val prompt: MessageStateBase = if (entire) CommonOperationState.INSTANCE
        else if (message.isMailing) MailingState.INSTANCE else MessageTextLeadState.INSTANCE
        prompt.text = if (entire) message.content ?: ""
        else listOfNotNull(message.fromName, message.subject.takeIf { it.isString }?.content).joinToString(". ")
        speak(prompt)
    }

    /** Sums up the visible list's unseen messages; the first becomes the active item. */
    fun summarizeUnseen() {
        val items = state.listData.items
        val unseen = items.filter { !it.seen }
        val folder = state.visibleListInfo.folderName
        state = state.copy(assistantListInfo = state.visibleListInfo,
            listActiveItemIndex = if (unseen.isEmpty()) -1 else items.indexOf(unseen[0]))
        speak(when (unseen.size) {
            0 -> ExitInfo(o, folder)
            1 -> MessageInfo(o, folder, unseen[0])
            else -> MessageInfo(o, folder, unseen.size, unseen[0], state.listItemsUnseen.unseen > unseen.size)
        })
    }

    /** The recipient is chosen: it goes into the composition, the title is asked for next. */
    fun chooseRecipient(contact: ContactData) {
        page.setComposeField(MailField.RECIPIENT, contact.email)
        speak(NewMessageTitleInfo.INSTANCE)
    }

    /** Sends the composition; the page's sent status closes the session. */
    fun send(message: NewMessageData, notify: Boolean) {
        Logger2.debug("send to %s", message.recipients)
        notifyState(AssistantState.IDLE, notify)
        page.sendComposition()
    }

    /** The page's answer to what the assistant awaited. */
    private fun answer(type: MessageScreenType) {
        val awaited = state.asynchronousWebMailAction
        val newMessage = state.newMessage
        when {
            type == MessageScreenType.NEW_MESSAGE_SENT_STATUS && u == MessageScreenState.NEW_MESSAGE_SEND -> {
                val status = state.newMessageSendingStatus ?: return
                speak(if (status.sent) ExitSent.INSTANCE else ExitInfo(status.errorMessage ?: ""))
                return
            }
            awaited == null -> return
            type == MessageScreenType.NEW_MESSAGE && awaited == ListEmptyAction.INSTANCE -> speak(NewMessageRecipientInfo.INSTANCE)
            type == MessageScreenType.NEW_MESSAGE && awaited == ListCloseAction.INSTANCE && newMessage != null ->
                speak(MessageInfo(o, newMessage.recipients.joinToString { it.email }, newMessage.subject))
            type == MessageScreenType.MESSAGE && awaited is OpeningMessage -> readMessage(false)
            type == MessageScreenType.LIST_ITEMS && awaited == ListLoadMoreAction.INSTANCE -> summarizeUnseen()
            else -> return
        }
        state = state.copy(asynchronousWebMailAction = null)
    }

    override fun start(type: String) {
        Logger2.debug("assistant start: %s", type)
        when (type) {
            "MESSAGE" -> readMessage(false)
            "NEW_MESSAGE" -> speak(NewMessageRecipientInfo.INSTANCE)
            else -> speak(ListStartState.INSTANCE)
        }
    }

    override fun stop() = endSession(this)

    override fun sync(type: String, data: String) {
        val kind = MessageScreenType.values().firstOrNull { it.name == type } ?: return
        dispatch(SyncWebMailData(kind, data))
        answer(kind)
    }

    /** The page closed the composition: a new mail being dictated ends there. */
    override fun onCompositionClose() {
        val screen = u ?: return
        if (screen.viewType == null || screen.viewType == ViewType.NEW_MESSAGE) endSession(this)
    }

    override fun onCompositionComplete(uid: String, messageId: String) {}

    override fun cancel() = endSession(this)

    override fun setLoading(isLoading: Boolean) {
        if (!isLoading) notifyState(AssistantState.CONTEXT_OFF, true)
    }

    override fun setEnabled(isEnabled: Boolean) = setVisible(isEnabled)

    override fun onStart() {}

    override fun destroy() {
        endSession(this)
        recognition.recognizer?.destroy()
        speech.shutdown()
    }

    override fun refresh() = notifyState(SpeechAssistantBridge.state, true)

    override fun showMessage(mainActivity: MainActivity, isReply: Boolean, delayed: Boolean, webInterface: WebInterface, messageInfo: MessageInfo) =
        speak(messageInfo)

    override fun setVisible(visible: Boolean) {
        endSession(this)
        notifyState(if (visible) AssistantState.IDLE else AssistantState.OFF, true)
    }

    override fun clear() {
        state = State.EMPTY
    }

    override fun onPause() = endSession(this)

    companion object {
        /** Ends the session: nothing more is spoken or heard, and an active assistant goes idle. */
        @JvmStatic
        fun endSession(store: ul) {
            store.speech.stop()
            store.recognition.recognizer?.cancel()
            store.recognition.commands = emptySet()
            store.u = null
            store.state = store.state.copy(asynchronousWebMailAction = null)
            val current = SpeechAssistantBridge.state
            if (current == AssistantState.SPEAKING || current == AssistantState.LISTENING) {
                store.notifyState(AssistantState.IDLE, true)
            }
        }
    }
}
