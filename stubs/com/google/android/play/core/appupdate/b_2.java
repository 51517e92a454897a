/* Stand-in for a minified name: n(name, intent) is IntentCompat.getParcelableExtra (the intent's
   Parcelable extra of that name, or null). */
package com.google.android.play.core.appupdate;

import android.content.Intent;
import android.os.Parcelable;

public abstract class b_2 {

    public static Parcelable n(String name, Intent intent) {
        return intent.getParcelableExtra(name, Parcelable.class);
    }
}
