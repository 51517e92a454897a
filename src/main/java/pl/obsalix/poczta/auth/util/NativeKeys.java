/*
 * Loads the native "keys" library when the class is initialised and exposes its one native string
 * getter.
 */
package pl.obsalix.poczta.auth.util;

public final class NativeKeys {

    public static final NativeKeys INSTANCE = new NativeKeys();

    static {
        System.loadLibrary("keys");
    }

    public final native String getKey1();
}
