/*
 * Applies one boolean setting sent from the web page, with the branch chosen by kind when the task
 * runs. Kind 0 stores the registration flag. Kind 1 and every other kind compare the value with
 * the stored accessibility flag and write it only when it differs; they differ only in the bridge
 * name they log.
 */
package app.web;

import app.prefs.AppPreferences2;
import logging.Logger2;
import pl.obsalix.poczta.auth.pref.AppPreferences;

/** JS-bridge runnables (registerStatus, setContrast, setContrastMobile). */
public final class AccessibilityTask implements Runnable {
    /**
     * Selects the branch in run: 0 for registration, 1 for contrast from the web bridge, and any
     * other value for contrast from the connector.
     */
    public final int kind;
    public final boolean enabled;

    public AccessibilityTask(boolean enabled, int kind) {
        this.kind = kind;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        boolean enabled = this.enabled;
        switch (this.kind) {
            case 0:
                Logger2.LOG.debug("WebAppInterface.registerStatus(%b)", enabled);
                AppPreferences2.INSTANCE.setRegistered(enabled);
                break;
            case 1:
                Logger2.LOG.debug("WebAppInterface.setContrast(%b)", enabled);
                // An unchanged value skips the preference write, so stored true with enabled true
                // logs nothing further.
                if (enabled != AppPreferences.INSTANCE.getAccessibilityEnabled()) {
                    Logger2.LOG.debug("Update accessibility value: %b", enabled);
                    AppPreferences.INSTANCE.setAccessibilityEnabled(enabled);
                    break;
                }
                break;
            default:
                Logger2.LOG.debug("MobileAppConnector.setContrast(%b)", enabled);
                if (enabled != AppPreferences.INSTANCE.getAccessibilityEnabled()) {
                    Logger2.LOG.debug("Update accessibility value: %b", enabled);
                    AppPreferences.INSTANCE.setAccessibilityEnabled(enabled);
                    break;
                }
                break;
        }
    }
}
