package device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import pl.obsalix.poczta.NextApplication;

/**
 * The device's id sent with logins (device_uid, deviceUuid): a random UUID made on first use and
 * kept in the app's preferences, so it stays the same until the app data is cleared.
 */
public final class DeviceIdentity {
    public static final DeviceIdentity INSTANCE = new DeviceIdentity();
    private static final String PREFS = "device_identity";
    private static final String KEY = "deviceUuid";

    private DeviceIdentity() {
    }

    public synchronized String deviceUuid() {
        SharedPreferences prefs = NextApplication.getAppContext()
            .getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uuid = prefs.getString(KEY, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString(KEY, uuid).apply();
        }
        return uuid;
    }
}
