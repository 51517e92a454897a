/*
 * Marks a startup step chosen by kind. Kind 0 marks location handling done unless the screen is
 * already READY, and returns null. Any other kind marks the minimum splash time and returns Unit.
 */
package app.main2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ReadyCheckFunction implements Function0<Object> {

    public final int kind;
    public final MainActivity screen;

    public ReadyCheckFunction(MainActivity screen, int kind) {
        this.kind = kind;
        this.screen = screen;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                if (this.screen.appState != ScreenState.READY) {
                    this.screen.startupTracker.markComplete(StartupStep.LOCATION_CORRECT);
                }
                return null;
            default:
                this.screen.startupTracker.markComplete(StartupStep.MINIMUM_TIME_ON_SPLASH);
                return Unit.INSTANCE;
        }

    }
}
