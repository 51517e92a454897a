/* Stand-in for a minified network-type enum (WorkManager's NetworkType). */
package app.utils;

import androidx.work.NetworkType;

public enum w_2 {
    NOT_REQUIRED(NetworkType.NOT_REQUIRED), CONNECTED(NetworkType.CONNECTED), UNMETERED(NetworkType.UNMETERED);

    public final NetworkType type;

    w_2(NetworkType type) {
        this.type = type;
    }
}
