package preferences

import java.util.concurrent.atomic.AtomicBoolean

internal class SetPreferenceAction(
    private val mode: Int,
    private val source: suspend (MutablePreferences) -> MutablePreferences,
) {
    suspend fun invoke(p: MutablePreferences): MutablePreferences {
        // Mode 0 marks the source's result frozen. Any other mode gives the source an unfrozen
        // copy of p's map.
        return if (mode == 0) {
            source.invoke(p).also {
                (it.frozen.flag as AtomicBoolean).set(true)
            }
        } else {
            // The copy is handed to the source and returned, whatever the source returns
            MutablePreferences(p.asMap().toMutableMap(), false).also {
                source.invoke(it)
            }
        }
    }
}
