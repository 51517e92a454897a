/*
 * A compound input that inflates a labelled autocomplete field, keeps its child views in a binding
 * and registers them with the validation base class. Each child of the inflated layout is looked
 * up by ID, and a missing one stops construction with a NullPointerException that names the
 * resource. Instance state is saved as one Bundle that holds the parent state under "superState"
 * and every child's hierarchy state under "childrenState". The dispatch overrides keep the
 * framework from saving children by their IDs in the shared container, so children with equal IDs
 * in several instances on one screen cannot collide.
 */
package pl.obsalix.poczta.view

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.ImageView

import androidx.core.view.children
import androidx.viewbinding.ViewBindings

import binding.EditTextValidableViews

import app.prefs.AppPreferences2

import pl.obsalix.poczta_next.R

import util.BundleUtils

import validable.ValidableBase
import validable.ValidationFields

class ValidableEditText(context: Context, attrs: AttributeSet?) : ValidableBase(context, attrs) {

    val views: EditTextValidableViews

    init {
        // The layout is inflated with attachToRoot false and then added explicitly, so its root
        // becomes a single child of this view.
        val view = LayoutInflater.from(context).inflate(R.layout.edit_text_validable, this, false)
        addView(view)
        // Reports the first child of the inflated layout that could not be found
        val missingView = { id: Int ->
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
        val domain = ViewBindings.findChildViewById<PocztaTextView>(view, R.id.domain) ?: throw missingView(R.id.domain)
        val hBar = ViewBindings.findChildViewById<ImageView>(view, R.id.hBar) ?: throw missingView(R.id.hBar)
        val input = ViewBindings.findChildViewById<AutoCompleteTextView>(view, R.id.input) ?: throw missingView(R.id.input)
        val leftMessage = ViewBindings.findChildViewById<PocztaTextView>(view, R.id.leftMessage)
            ?: throw missingView(R.id.leftMessage)
        val rightMessage = ViewBindings.findChildViewById<PocztaTextView>(view, R.id.rightMessage)
            ?: throw missingView(R.id.rightMessage)
        val topLabel = ViewBindings.findChildViewById<PocztaTextView>(view, R.id.topLabel) ?: throw missingView(R.id.topLabel)
        views = EditTextValidableViews(domain, hBar, input, leftMessage, rightMessage, topLabel)
        // setFields receives the label, the input, both message views and the bar, while the
        // domain view is kept only in views.
        setFields(ValidationFields(topLabel, input, leftMessage, rightMessage, hBar))
        input.apply {
            setAdapter(
                ArrayAdapter(
                    this.context,
                    android.R.layout.simple_dropdown_item_1line,
                    AppPreferences2.getSuggestEmails()
                )
            )
            // With a threshold of 1 the dropdown opens after the first typed character, and the
            // suggestion list is fetched only once, here at construction.
            threshold = 1
        }
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        // Only this view's own state is thawed here; the children get theirs back inside
        // onRestoreInstanceState from the saved Bundle.
        dispatchThawSelfOnly(container)
    }

    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        // Only this view is frozen, so children never write into the shared container under their
        // own IDs.
        dispatchFreezeSelfOnly(container)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        var superState = state
        // Any state that is not a Bundle goes to the superclass unchanged.
        if (state is Bundle) {
            // From API 34 on, the typed getter is used; older versions fall back to the untyped
            // call.
            val childrenState = if (Build.VERSION.SDK_INT >= 34) {
                state.getSparseParcelableArray("childrenState", Parcelable::class.java)
            } else {
                state.getSparseParcelableArray<Parcelable>("childrenState")
            }
            // A Bundle without childrenState still has its parent state restored below.
            if (childrenState != null) {
                for (child in children) {
                    child.restoreHierarchyState(childrenState)
                }
            }
            // The state is unwrapped before calling super, so ValidableBase gets back the state it
            // produced and not this Bundle.
            superState = BundleUtils.getParcelable(state, "superState", Parcelable::class.java)
        }
        super.onRestoreInstanceState(superState)
    }

    override fun onSaveInstanceState(): Parcelable {
        val bundle = Bundle()
        bundle.putParcelable("superState", super.onSaveInstanceState())
        val childrenState = SparseArray<Parcelable>()
        for (child in children) {
            // Every child writes into one SparseArray keyed by view ID, and that array lives only
            // inside this Bundle.
            child.saveHierarchyState(childrenState)
        }
        bundle.putSparseParcelableArray("childrenState", childrenState)
        return bundle
    }
}
