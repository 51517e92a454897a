package functions

import android.content.res.Configuration
import android.content.res.Resources

/**
 * The variant picks an unrelated function; param must have the type that variant casts to, or a
 * ClassCastException is thrown.
 *
 * The variants are the dark-mode checks of RodoActivity's system bars: 2 never dark, 3 dark when
 * the night bits say so.
 */
class SwitchFunction(@JvmField val variant: Int) : (Any?) -> Any? {
    override fun invoke(param: Any?): kotlin.Any? {
        return when (variant) {
            2 -> false
            3 -> {
                val resources = param as Resources
                // Only the night bits of uiMode are compared, so UI_MODE_NIGHT_UNDEFINED counts as
                // not night.
                resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
            }
            else -> throw UnsupportedOperationException("SwitchFunction($variant) is not joined yet")
        }
    }
}
