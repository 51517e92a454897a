/*
 * A password input that inflates its own layout, finds six child views by ID and passes five of
 * them to the validation base class. Construction fails with a NullPointerException naming any
 * child view it cannot find. The validableShowPassword styled attribute decides whether
 * setShowPasswordVisibility may change the visibility of the secondary view held by views; when
 * the attribute is false, those calls have no effect.
 */
package pl.obsalix.poczta.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView

import androidx.viewbinding.ViewBindings

import app.dispatch2.ListenerAdapter

import pl.obsalix.poczta_next.R

import validable.ValidableBase
import validable.ValidationFields

class ValidablePasswordEditText(context: Context, attrs: AttributeSet?) : ValidableBase(context, attrs) {
    val views: ListenerAdapter
    var visible = false
    var showPasswordEnabled = false

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.edit_text_password_validable, this, false)
        addView(view)
        // Reports the first child of the inflated layout that could not be found
        val missingView = { id: Int ->
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
        val hBar = ViewBindings.findChildViewById<ImageView>(view, R.id.hBar) ?: throw missingView(R.id.hBar)
        val leftMessage = ViewBindings.findChildViewById<PocztaTextView>(view, R.id.leftMessage)
            ?: throw missingView(R.id.leftMessage)
        val passInput = ViewBindings.findChildViewById<EditText>(view, R.id.passInput) ?: throw missingView(R.id.passInput)
        val rightMessage = ViewBindings.findChildViewById<PocztaTextView>(view, R.id.rightMessage)
            ?: throw missingView(R.id.rightMessage)
        val showPassword = ViewBindings.findChildViewById<PocztaTextView>(view, R.id.showPassword)
            ?: throw missingView(R.id.showPassword)
        val topLabel = ViewBindings.findChildViewById<PocztaTextView>(view, R.id.topLabel) ?: throw missingView(R.id.topLabel)
        views = ListenerAdapter(hBar, leftMessage, passInput, rightMessage, showPassword, topLabel)
        // Without attributes, such as when the view is created from code, showPasswordEnabled
        // stays false.
        if (attrs != null) {
            val typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.Validable, 0, 0)
            // Defaults to false when the attribute is not set.
            showPasswordEnabled = typedArray.getBoolean(R.styleable.Validable_validableShowPassword, false)
            // Once recycled, the TypedArray must not be read again, so the value is taken out
            // first.
            typedArray.recycle()
        }
        // The showPassword view is not among the validated fields.
        setFields(ValidationFields(topLabel, passInput, leftMessage, rightMessage, hBar))
    }

    fun setShowPasswordVisibility(hide: Boolean) {
        // For example, with the attribute set, hide=true makes secondary INVISIBLE, which keeps
        // its layout space, and hide=false makes it VISIBLE.
        if (showPasswordEnabled) {
            (views.secondary as View).visibility = if (hide) View.INVISIBLE else View.VISIBLE
        }
    }
}
