/*
 * Static password-recovery panel inside the width-capped layout. The constructor inflates the
 * layout, fills the description from an HTML string resource and wires the back button; no state
 * is kept afterwards.
 */
package pl.obsalix.poczta.view.error;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import bindings.ForgetPasswordBinding;

import listeners.MultiClickListener;

import pl.obsalix.poczta.view.MaxSizeAbleRelativeLayout;
import pl.obsalix.poczta_next.R;

/**
 * View showing the password recovery information.
 */
public class ForgetPasswordView extends MaxSizeAbleRelativeLayout {

    /**
     * Forget password view data binding.
     */
    public final ForgetPasswordBinding binding;

    /**
     * Default state.
     */
    public static final int DEFAULT_STATE = 0;

    /**
     * Default constructor.
     */
    public ForgetPasswordView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Attached to this view, so the binding fields used below are ready.
        this.binding = (ForgetPasswordBinding) DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_forget_password, this, true);

        // fromHtml turns the resource's markup into styled text, and LinkMovementMethod on the
        // next line makes its links respond to taps.
        this.binding.forgetPasswordDescription.setText(Html.fromHtml(getResources().getString(R.string.forgetPasswordInfo)));
        this.binding.forgetPasswordDescription.setMovementMethod(LinkMovementMethod.getInstance());
        // Back returns to the login form (MultiClickListener variants above 8).
        this.binding.forgetBackButton.setOnClickListener(new MultiClickListener(9, this));
    }
}
