/* Stand-in for the Gemius audience SDK's config (an analytics service that can't be had here). */
package com.gemius.sdk;

public final class Config {
    public static boolean loggingEnabled;
    public static String appName;
    public static String appVersion;

    public static void setLoggingEnabled(boolean enabled) {
        loggingEnabled = enabled;
    }

    public static void setAppInfo(String name, String version) {
        appName = name;
        appVersion = version;
    }
}
