/*
 * Holds a list of commands and renders it as an empty string or a dash-prefixed suffix.
 */
package pl.obsalix.poczta.speech

import androidx.annotation.Keep

@Keep
data class AssistantSubState(val commands: List<String> = emptyList()) {
    override fun toString(): String {
        return if  (commands.isEmpty()) ""
        else " - $commands"
    }
}
