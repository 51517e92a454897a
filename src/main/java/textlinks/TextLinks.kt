package textlinks

import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat

/**
 * Shows an HTML text whose links are handed to onUrlClick (with their address) instead of being
 * opened by the system.
 */
fun TextView.convertTextWithURL(text: String, onUrlClick: (String) -> Unit) {
    val spanned = SpannableStringBuilder(HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY))
    for (span in spanned.getSpans(0, spanned.length, URLSpan::class.java)) {
        val start = spanned.getSpanStart(span)
        val end = spanned.getSpanEnd(span)
        val flags = spanned.getSpanFlags(span)
        val url = span.url
        spanned.removeSpan(span)
        spanned.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = onUrlClick(url)
        }, start, end, flags)
    }
    this.text = spanned
    movementMethod = LinkMovementMethod.getInstance()
}
