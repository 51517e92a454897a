// TEMP-PLACEHOLDER
package app.settings

import io.reactivex.functions.Consumer
import logging.Logger2

/** Placeholder (main group): type 13 receives the loaded settings menu, 14 its load error. */
class DispatchCallback(val type: Int) : Consumer<Any> {
    override fun accept(o: Any) {
        Logger2.debug("DispatchCallback(%d): %s", type, o)
    }
}
