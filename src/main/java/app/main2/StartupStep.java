package app.main2;

/**
 * Defines the key steps required to consider the application fully started (loaded).
 */
public enum StartupStep {
    /**
     * Location handling has finished.
     */
    LOCATION_CORRECT,

    /**
     * Configuration data has been loaded.
     */
    CONFIG_CORRECT,
    /**
     * The minimum splash display time has elapsed.
     */
    MINIMUM_TIME_ON_SPLASH
}
