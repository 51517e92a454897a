/*
 * Shows a dialog fragment with two contrast options and three text-size options, each a checked
 * text view. onCreateView inflates the layout and looks up the five views by id. If one is missing
 * it throws, naming that view's resource; otherwise it wraps them and the root in a binding that
 * lives until onDestroyView. onViewCreated then ticks the options that match the saved preferences
 * and gives each one an AccessibilityClickListener with its own mode. Picking a different value
 * stores it, closes the dialog and asks the MainActivity host to reapply settings.
 */
package accessibility

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.CheckedTextView
import androidx.appcompat.widget.y_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import app.main2.MainActivity
import app.textscale.TextScale
import pl.obsalix.poczta.auth.pref.AppPreferences
import pl.obsalix.poczta_next.R
import androidx.viewbinding.ViewBindings

class AccessibilityDialog : DialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; the !! uses in onViewCreated rely on
     * that call order.
     */
    var binding: y_2? = null

    override fun isCancelable(): Boolean {
        return true
    }

    /**
     * Stores the scale before dismissing; the cast throws if the host activity is not a
     * MainActivity.
     */
    fun setFontSize(scale: TextScale) {
        if(AppPreferences.fontSize != scale) {
            AppPreferences.fontSize = scale
            dismiss()
            (requireActivity() as MainActivity).applyAccessibilitySettings()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflate = inflater.inflate(R.layout.view_accessibility_dialog, container, false)
        val id = R.id.accessibilityContrastOff
        // Each lookup is checked at once, so a layout without the contrast-off view fails here,
        // before the other ids are searched.
        val contrastOff = ViewBindings.findChildViewById(inflate, id) as CheckedTextView?

        if (contrastOff == null) {
            val missingId = inflate.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: ".concat(missingId))
        }

        val id2 = R.id.accessibilityContrastOn
        val contrastOn = ViewBindings.findChildViewById(inflate, id2) as CheckedTextView?

        if (contrastOn == null) {
            val missingId2 = inflate.resources.getResourceName(id2)
            throw NullPointerException("Missing required view with ID: ".concat(missingId2))
        }

        val id3 = R.id.accessibilityFontA
        val fontA = ViewBindings.findChildViewById(inflate, id3) as CheckedTextView?

        if (fontA == null) {
            val missingId3 = inflate.resources.getResourceName(id3)
            throw NullPointerException("Missing required view with ID: ".concat(missingId3))
        }

        val id4 = R.id.accessibilityFontAA
        val fontAA = ViewBindings.findChildViewById(inflate, id4) as CheckedTextView?

        if (fontAA == null) {
            val missingId4 = inflate.resources.getResourceName(id4)
            throw NullPointerException("Missing required view with ID: ".concat(missingId4))
        }

        val id5 = R.id.accessibilityFontAAA
        val fontAAA = ViewBindings.findChildViewById(inflate, id5) as CheckedTextView?

        if (fontAAA == null) {
            val missingId5 = inflate.resources.getResourceName(id5)
            throw NullPointerException("Missing required view with ID: ".concat(missingId5))
        } else {
            // The binding is built only after all five views were found.
            binding = y_2(
                    inflate as ConstraintLayout,
                    contrastOff,
                    contrastOn,
                    fontA,
                    fontAA,
                    fontAAA
            )

            // The window is touched only when the fragment runs as a dialog; the title feature is
            // requested here, before the dialog's content is set, as Window.requestFeature
            // requires.
            if(dialog != null) {
                if(dialog?.window != null) {
                    // Removing the default window background leaves only the inflated layout
                    // drawn.
                    dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
                }
            }

            // Returns the root view passed first to the binding.
            return binding!!.a
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so it holds no views after the fragment's view is destroyed.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The contrast options are always set as opposites.
        binding!!.c.isChecked = AppPreferences.accessibilityEnabled
        binding!!.b.isChecked = !AppPreferences.accessibilityEnabled

        // At most one size option is ticked, and none if the saved scale matches none of the
        // three.
        binding!!.d.isChecked = AppPreferences.fontSize == TextScale.DEFAULT
        binding!!.e.isChecked = AppPreferences.fontSize == TextScale.BIG
        binding!!.f.isChecked = AppPreferences.fontSize == TextScale.VERY_BIG

        // Modes 0 to 4 must line up with the cases in AccessibilityClickListener.onClick.
        binding!!.c.setOnClickListener(AccessibilityClickListener(
            this@AccessibilityDialog, 0))
        binding!!.b.setOnClickListener(AccessibilityClickListener(
            this@AccessibilityDialog, 1))
        binding!!.d.setOnClickListener(AccessibilityClickListener(
            this@AccessibilityDialog, 2))
        binding!!.e.setOnClickListener(AccessibilityClickListener(
            this@AccessibilityDialog, 3))
        binding!!.f.setOnClickListener(AccessibilityClickListener(
            this@AccessibilityDialog, 4))
    }
}

/** Java's String.concat, which Kotlin's String does not have. */
private fun String.concat(other: String): String = this + other
