package binding

import android.widget.AutoCompleteTextView
import android.widget.ImageView
import pl.obsalix.poczta.view.PocztaTextView

/**
 * The views of edit_text_validable (the e-mail field): the fixed "@domain" suffix, the underline,
 * the e-mail input with its suggestions, the two message lines and the label.
 */
class EditTextValidableViews(
    val domainView: PocztaTextView,
    val hBar: ImageView,
    val emailView: AutoCompleteTextView,
    val leftMessage: PocztaTextView,
    val rightMessage: PocztaTextView,
    val topLabel: PocztaTextView
)
