package preferences

import java.util.concurrent.atomic.AtomicBoolean

internal class SetPreferenceAction(
    private val mode: Int,
    private val source: suspend (MutablePreferences) -> MutablePreferences,
) {
    suspend fun invoke(preferences: MutablePreferences): MutablePreferences {
        // Mode 0 marks the source's result frozen. Any other mode gives the source an unfrozen
        // copy of the preferences' map.
        return if (mode == 0) {
            source.invoke(preferences).also {
                (it.frozen.flag as AtomicBoolean).set(true)
            }
        } else {
            // The copy is handed to the source and returned, whatever the source returns
            MutablePreferences(preferences.asMap().toMutableMap(), false).also {
                source.invoke(it)
            }
        }
    }
}
