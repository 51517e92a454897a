/* Stand-in for a minified name two roles share: n(name, intent) is IntentCompat.getParcelableExtra
   (the intent's Parcelable extra of that name, or null); as a base class it is the
   WindowInsetsControllerCompat implementation: D(light) sets light status bars, C(light) light
   navigation bars, through the real WindowInsetsControllerCompat. */
package com.google.android.play.core.appupdate;

import android.content.Intent;
import android.os.Parcelable;
import android.view.Window;

import androidx.core.view.WindowInsetsControllerCompat;

public abstract class b_2 {
    protected final WindowInsetsControllerCompat controller;

    protected b_2(Window window) {
        this.controller = new WindowInsetsControllerCompat(window, window.getDecorView());
    }

    public static Parcelable n(String name, Intent intent) {
        return intent.getParcelableExtra(name, Parcelable.class);
    }

    public void D(boolean light) {
        controller.setAppearanceLightStatusBars(light);
    }

    public void C(boolean light) {
        controller.setAppearanceLightNavigationBars(light);
    }
}
