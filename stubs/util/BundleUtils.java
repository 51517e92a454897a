/* Stand-in for androidx BundleCompat.getParcelable (core 1.10+) under a renamed name: the typed getter from API 33, the untyped one before. */
package util;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

public final class BundleUtils {

    private BundleUtils() {
    }

    @SuppressWarnings({"deprecation", "unchecked"})
    public static <T extends Parcelable> T getParcelable(Bundle bundle, String key, Class<T> clazz) {
        if (Build.VERSION.SDK_INT >= 33) {
            return bundle.getParcelable(key, clazz);
        }
        Parcelable value = bundle.getParcelable(key);
        return clazz.isInstance(value) ? (T) value : null;
    }
}
