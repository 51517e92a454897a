/* Stand-in for the Gemius SDK's R (its id.title), on the app's R like the other library R classes. */
package com.gemius.sdk;

public final class R {
    private R() {
    }

    public static final class id extends pl.obsalix.poczta_next.R.id {
    }
}
