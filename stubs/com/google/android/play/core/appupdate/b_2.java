/* Stand-in for a minified Play Core helper used as IntentCompat.getParcelableExtra: n(name,
   intent) is the intent's Parcelable extra of that name, or null. */
package com.google.android.play.core.appupdate;

import android.content.Intent;
import android.os.Parcelable;

public final class b_2 {
    private b_2() {
    }

    public static Parcelable n(String name, Intent intent) {
        return intent.getParcelableExtra(name, Parcelable.class);
    }
}
