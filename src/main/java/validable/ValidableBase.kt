package validable

import android.content.Context
import android.text.InputFilter
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import pl.obsalix.poczta_next.R

/**
 * Base of the login form's validated fields: a vertical layout into which a subclass inflates its
 * views and hands them over with [setFields]. The Validable attributes of the XML (label, hint,
 * input type, maximum length) are applied then. An error shows its message under the input and
 * turns the underline red until [clearError].
 */
open class ValidableBase(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private var label: CharSequence? = null
    private var hint: CharSequence? = null
    private var inputType = 0
    private var maxLength = 0

    lateinit var validationFields: ValidationFields
        private set

    /**
     * When true, the form's own errors (a wrong login, an unsupported domain) are shown under this
     * field; when false, the form shows them in its error label.
     */
    var showsErrorInline = false

    init {
        orientation = VERTICAL
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.Validable, 0, 0)
            label = typedArray.getText(R.styleable.Validable_validableLabel)
            hint = typedArray.getText(R.styleable.Validable_validableHint)
            inputType = typedArray.getInt(R.styleable.Validable_validableInputType, 0)
            maxLength = typedArray.getInt(R.styleable.Validable_validableMaxLength, 0)
            typedArray.recycle()
        }
    }

    /** Takes the field's views and applies the XML attributes to them. */
    fun setFields(fields: ValidationFields) {
        validationFields = fields
        label?.let { fields.topLabel.text = it }
        hint?.let { fields.input.hint = it }
        if (inputType != 0) fields.input.inputType = inputType
        if (maxLength > 0) fields.input.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        clearError()
    }

    /** The field the user types in. */
    val input: EditText
        get() = validationFields.input

    /** The typed text. */
    val text: String
        get() = validationFields.input.text.toString()

    fun setText(text: String) {
        validationFields.input.setText(text)
    }

    /** Hides the messages and gives the underline its normal colour. */
    fun clearError() {
        with(validationFields) {
            leftMessage.text = ""
            leftMessage.visibility = View.GONE
            rightMessage.text = ""
            rightMessage.visibility = View.GONE
            hBar.setBackgroundColor(ContextCompat.getColor(context, android.R.color.darker_gray))
        }
    }

    /** Shows the message under the input and marks the field as wrong. */
    fun showError(message: String) {
        showMessage(message)
        validationFields.hBar.setBackgroundColor(ContextCompat.getColor(context, android.R.color.holo_red_dark))
    }

    /** Shows a message under the input without marking the field. */
    fun showErrorText(message: String) {
        showMessage(message)
    }

    /** Shows the form's login error (an HTML text whose links work) and marks the field. */
    fun showLoginError(message: String) {
        showError(message)
        with(validationFields.leftMessage) {
            text = HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY)
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun showMessage(message: String) {
        with(validationFields.leftMessage) {
            text = message
            setTextColor(ContextCompat.getColor(context, android.R.color.holo_red_dark))
            visibility = View.VISIBLE
        }
    }
}
