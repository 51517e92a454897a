/*
 * Shows a dialog asking the user to rate the app in the store and records a wait before the next
 * prompt. shouldShowRating decides from stored values whether to show it. onCreateDialog inflates
 * the content and routes the rate, later and cancel buttons to onClick. Every click and every
 * cancel stores a value through setShowPlayAlertDelay: Long.MAX_VALUE after rating, a week for
 * later, and a month otherwise.
 */
package app.rating;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.prefs.AppPreferences2;

import logging.Logger2;

import app.messaging.CallbackDispatcher;

import app.ui.BrowserLauncher;

import pl.obsalix.poczta_next.R;

public class RateAppDialog extends DialogFragment implements View.OnClickListener {

    public static boolean shouldShowRating() {
        AppPreferences2 prefs = AppPreferences2.INSTANCE;
        long currentTimeMillis = System.currentTimeMillis();
        // True only if a month has passed since the last crash time, the current time has reached
        // the stored show timestamp, and the usage counter is at least 5. Example: with a counter
        // of 4 it returns false whatever the times are.
        return currentTimeMillis >= prefs.getLastCrashTime() + AppPreferences2.MILISECONDS_1_MONTH && currentTimeMillis >= prefs.getShowPlayAlertTimestamp() && prefs.getUsageCounter() >= 5;
    }

    @Override // androidx.fragment.app.DialogFragment
    public final void onCancel(@NonNull DialogInterface dialogInterface) {
        // Back press or an outside tap counts as a one-month postponement, like the fallback
        // branch in onClick.
        AppPreferences2.INSTANCE.setShowPlayAlertDelay(AppPreferences2.MILISECONDS_1_MONTH);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rateApp) {
            Uri storeUri = Uri.parse("market://details?id=pl.obsalix.poczta_next");
            Intent intent = new Intent("android.intent.action.VIEW", storeUri);
            // Without an app that can open the store link, ActivityNotFoundException is only
            // logged, and the delay below is still stored.
            try {
                getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Logger2.log(e);
            }
            // Long.MAX_VALUE is stored once the user chooses to rate, whether or not the store
            // actually opened.
            AppPreferences2.INSTANCE.setShowPlayAlertDelay(Long.MAX_VALUE);
        } else if (id == R.id.rateLater) {
            AppPreferences2.INSTANCE.setShowPlayAlertDelay(AppPreferences2.MILISECONDS_1_WEEK);
        } else {
            AppPreferences2.INSTANCE.setShowPlayAlertDelay(AppPreferences2.MILISECONDS_1_MONTH);
        }
        // Reached after every branch, so each button both stores its delay and closes the dialog.
        dismiss();
    }

    @Override // androidx.fragment.app.DialogFragment
    @SuppressLint("InflateParams")
    @NonNull
    public final Dialog onCreateDialog(Bundle bundle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.playRatingAlertTitle);
        // The parent is null because the view has no parent until the AlertDialog takes it; that
        // is why InflateParams is suppressed.
        View content = getActivity().getLayoutInflater().inflate(R.layout.view_rate_app, (ViewGroup) null);
        content.findViewById(R.id.rateApp).setOnClickListener(this);
        content.findViewById(R.id.rateLater).setOnClickListener(this);
        content.findViewById(R.id.rateCancel).setOnClickListener(this);
        // Turns the write-to-us label into link text whose handler is a CallbackDispatcher built
        // from 13 and this fragment.
        BrowserLauncher.setLinkText((TextView) content.findViewById(R.id.rateWriteToUs), getContext().getString(R.string.playRatingAlertWriteToUs), new CallbackDispatcher(13, this));
        builder.setView(content);
        return builder.create();
    }
}
