/*
 * Runnable whose kind picks one of two startup actions. Kind 0 marks the minimum splash time as
 * elapsed. Any other kind retries a failed config load by switching to LOADING_CONFIG before
 * calling loadAppConfig.
 */
package app.main2;

public final class SplashTask implements Runnable {
    public final int kind;
    public final MainActivity screen;

    public SplashTask(MainActivity screen, int kind) {
        this.kind = kind;
        this.screen = screen;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.screen.startupTracker.markComplete(StartupStep.MINIMUM_TIME_ON_SPLASH);
                break;
            default: // retry loading the config
                MainActivity screen = this.screen;
                screen.setAppState(ScreenState.LOADING_CONFIG);
                screen.loadAppConfig();
                break;
        }
    }
}
