/*
 * Finishes setting up a TextToSpeech engine once its asynchronous init callback fires. The engine
 * is read from a shared Ref holder. If init failed or Polish is unavailable, the engine is shut
 * down. Otherwise it gets the Polish locale and the controller's progress listener and is stored
 * on the SpeechController. Along the way, it reports engine names, the Polish status code and the
 * music and notification volume percentages as one analytics event.
 */
package app.speech

import android.content.Context
import android.media.AudioManager
import android.speech.tts.TextToSpeech
import core.SpeechController
import events.reportEvent
import logging.Logger2
import kotlin.jvm.internal.Ref
import java.util.Locale

class TtsInitListener(
    val ttsHolder: Ref.ObjectRef<TextToSpeech?>,
    val state: SpeechController,
) : TextToSpeech.OnInitListener {
    override fun onInit(status: Int) {
        // Nothing happens when the holder's element is null at callback time.
        ttsHolder.element?.run {
            if (status != TextToSpeech.SUCCESS) {
                val error: String = "Init error $status"
                Logger2.tree.error("handleInitError, $error")
                shutdown()
                return
            }
            val locale: Locale = Locale(POLISH_LANGUAGE_CODE, POLISH_COUNTRY_CODE)
            val languageStatus: Int = isLanguageAvailable(locale)
            // Any status other than missing data or not supported counts as available, including
            // the language-only and country-level availability codes.
            val isPolishAvailable: Boolean = when (languageStatus) {
                TextToSpeech.LANG_MISSING_DATA, TextToSpeech.LANG_NOT_SUPPORTED -> false
                else -> true
            }
            state.isPolishSupported = isPolishAvailable
            val activity = state.activity
            val musicAudioManager = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            // Truncated percent of the maximum: volume 7 of 15 gives 46.67, reported as 46.
            val volumePercent = (musicAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat() /
                musicAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 100).toInt()
            val beepAudioManager = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val beepVolumePercent = (beepAudioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION).toFloat() /
                beepAudioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION) * 100).toInt()
            val deviceInfo: Map<String, String> = mapOf(
                "Default engine" to (defaultEngine ?: "no-default-engine"),
                "All engines" to engines.joinToString(separator = "|") { it.name },
                volumeNotification to volumePercent.toString(),
                beepVolume to beepVolumePercent.toString(),
                "Polish locale status" to languageStatus.toString(),
            )
            "Engine statistics" reportEvent deviceInfo
            // Only the supported case assigns the engine to the controller; the other branch shuts
            // it down without assigning it.
            if (state.isPolishSupported) {
                setLanguage(locale)
                setOnUtteranceProgressListener(state.progressListener)
                state.textToSpeech = this
            } else {
                val error: String = "Polish locale error $languageStatus"
                Logger2.tree.error("handleInitError, $error")
                shutdown()
            }
        }
    }
}

/**
 * The language and country codes build the Locale that is both tested and set, so they must name
 * the same locale.
 */
private const val POLISH_LANGUAGE_CODE = "pl"
private const val POLISH_COUNTRY_CODE = "PL"
private const val volumeNotification = "Volume percent"
private const val beepVolume = "Volume percent (beep)"
