package validable

import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

/**
 * The views of a validated field: its label, the input, the two message lines below it and the
 * underline that turns red on an error.
 */
class ValidationFields(
    val topLabel: TextView,
    val input: EditText,
    val leftMessage: TextView,
    val rightMessage: TextView,
    val hBar: ImageView
)
