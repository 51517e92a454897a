package core

import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import app.main2.MainActivity
import app.message.ExitResult
import app.speech.TtsInitListener
import app.speech.UtteranceCallback
import app.speech.UtteranceData
import speech.SpeechAssistantBridge
import kotlin.jvm.internal.Ref

/**
 * Speaks the assistant's prompts: the engine comes from TtsInitListener once Polish is usable; a
 * prompt is spoken in chunks as `text ?: getString(code)`. The first chunk's start reports
 * SPEAKING, the last chunk's end hands the prompt to onSpoken (listen again or end).
 */
class SpeechController(
    val activity: MainActivity,
    val stateListener: SpeechAssistantBridge.StateListener,
    private val onSpoken: (ExitResult) -> Unit,
) {
    var isPolishSupported = false
    var textToSpeech: TextToSpeech? = null
    val utterances = HashMap<String, UtteranceData>()
    private var nextId = 0

    val progressListener = object : UtteranceProgressListener() {
        override fun onStart(utteranceId: String) = post(UtteranceCallback(utteranceId, this@SpeechController, 1))
        override fun onDone(utteranceId: String) = post(UtteranceCallback(utteranceId, this@SpeechController, 0))
        @Deprecated("Deprecated in Java")
        override fun onError(utteranceId: String) = post(UtteranceCallback(utteranceId, this@SpeechController, 2))
    }

    init {
        val holder = Ref.ObjectRef<TextToSpeech?>()
        holder.element = TextToSpeech(activity, TtsInitListener(holder, this))
    }

    private fun post(callback: UtteranceCallback) = activity.runOnUiThread { callback() }

    fun speak(prompt: ExitResult) {
        val text = prompt.text?.ifEmpty { null } ?: activity.getString(prompt.code)
        val engine = textToSpeech
        // Without a usable engine nothing is spoken and the assistant goes on at once.
        if (engine == null) {
            onSpoken(prompt)
            return
        }
        val chunks = text.chunked(TextToSpeech.getMaxSpeechInputLength())
        chunks.forEachIndexed { index, chunk ->
            val id = "utterance-" + nextId++
            utterances[id] = UtteranceData(prompt, index == 0, index == chunks.lastIndex)
            engine.speak(chunk, if (index == 0) TextToSpeech.QUEUE_FLUSH else TextToSpeech.QUEUE_ADD, null, id)
        }
    }

    fun finishUtterance(utteranceId: String) {
        val data = utterances.remove(utteranceId) ?: return
        if (data.isLastChunk) onSpoken(data.utterance)
    }

    fun stop() {
        utterances.clear()
        textToSpeech?.stop()
    }

    fun shutdown() {
        stop()
        textToSpeech?.shutdown()
        textToSpeech = null
    }
}
