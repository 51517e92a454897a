/*
 * Keeps two untyped slots, state and target, that each method casts to what it needs: setInsets
 * wants an InsetsHost target, getComposition returns target as l0_2, applyValues fills a Viewport
 * state, and addHeader edits a HeaderList target's relayHeaders. The constructor used decides what
 * the slots hold, so it must match the methods later called.
 */
package app.ui2

import app.anim.Viewport
import app.http.HeaderList
import com.airbnb.lottie.l0_2
import java.util.Locale

open class HeaderBuilder {

    constructor(customVariables: Map<String, String?>, vararg names: String?) {
        state = customVariables
        target = names
    }

    constructor() {
        state = Viewport(0)
        target = null
    }

    constructor(ignored: Int)

    var state: Any? = null
    var target: Any? = null

    open fun setInsets(left: Int, top: Int, right: Int, bottom: Int) {
        (target as InsetsHost).rect.set(left, top, right, bottom)
        // Each side passed on is the requested inset plus the host's own padding, so left 10 with
        // padding.left 4 gives 14.
        InsetsHost.applyInsets(
            target as InsetsHost,
            left + (target as InsetsHost).padding.left,
            top + (target as InsetsHost).padding.top,
            right + (target as InsetsHost).padding.right,
            bottom + (target as InsetsHost).padding.bottom
        )
    }

    open fun getComposition(viewport: Viewport): Any? {
        return target as l0_2?
    }

    open fun applyValues(
        startFrame: Float,
        endFrame: Float,
        startValue: Any?,
        endValue: Any?,
        linearKeyframeProgress: Float,
        interpolatedKeyframeProgress: Float,
        overallProgress: Float
    ): Any? {
        // Fills the shared Viewport first so an override of getComposition receives the current
        // frame data.
        return getComposition((state as Viewport).apply {
            this.startFrame = startFrame
            this.endFrame = endFrame
            this.startValue = startValue
            this.endValue = endValue
            this.linearKeyframeProgress = linearKeyframeProgress
            this.interpolatedKeyframeProgress = interpolatedKeyframeProgress
            this.overallProgress = overallProgress
        })
    }

    open fun addHeader(name: String, value: String?) {
        val headers = (target as HeaderList).relayHeaders
        if (name.isEmpty()) {
            throw IllegalArgumentException("name is empty")
        }
        for (i in name.indices) {
            val c = name[i]
            // Only printable ASCII from 0x20 to 0x7e passes; tab and any non-ASCII char are
            // rejected.
            if (c <= '\u001f' || c >= '\u007f') {
                throw IllegalArgumentException(String.format(
                    Locale.US,
                    "Unexpected char %#04x at %d in header name: %s",
                    c.code, i, name
                ))
            }
        }
        if (value == null) {
            throw IllegalArgumentException("value == null")
        }
        for (i in value.indices) {
            val c = value[i]
            if (c <= '\u001f' || c >= '\u007f') {
                throw IllegalArgumentException(String.format(
                    Locale.US,
                    "Unexpected char %#04x at %d in header value: %s",
                    c.code, i, value
                ))
            }
        }
        // The list holds names and values alternately; drop every earlier pair with this name.
        var i = 0
        // Stepping back two after a removal keeps i on the pair that slid down; [Host, a, ACCEPT,
        // b] plus Accept=c ends as [Host, a, Accept, c].
        while (i < headers.size) {
            if (name.equals(headers[i], ignoreCase = true)) {
                headers.removeAt(i)
                headers.removeAt(i)
                i -= 2
            }
            i += 2
        }
        headers.add(name)
        // Only the value is trimmed, after validation, so leading or trailing spaces pass the
        // check but are dropped here.
        headers.add(value.trim())
    }
}
