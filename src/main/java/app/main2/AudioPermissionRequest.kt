package app.main2

/**
 * Asks for the microphone for the voice assistant; the answer arrives in ActivityResultHandler
 * (kind 7).
 */
class AudioPermissionRequest(private val activity: MainActivity) : Runnable {
    override fun run() {
        activity.audioPermissionLauncher.launch("android.permission.RECORD_AUDIO")
    }
}
