/*
 * Lists the main screen's states, each with an orientation value read through
 * getScreenOrientation; FEATURES and NEWS carry 1, and every other state carries -1.
 */
package app.main2;

public enum ScreenState {

    SPLASH(-1),
    LOGIN(-1),
    LOADING(-1),
    LOADING_CONFIG(-1),
    FEATURES(1),
    ERROR(-1),
    FORGET_PASSWORD(-1),
    TWO_FA(-1),
    READY(-1),
    SETTINGS(-1),
    EDIT_ACCOUNT(-1),
    NEWS(1);

    private final int screenOrientation;

    ScreenState(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    public final int getScreenOrientation() {
        return this.screenOrientation;
    }
}
