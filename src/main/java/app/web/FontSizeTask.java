/*
 * Applies one integer sent from the web page, with the branch chosen by kind when the task runs.
 * Kind 0 only logs an unread count. Kind 1 and any other kind convert the value to a TextScale and
 * store it when it differs from the saved font size; they differ only in the bridge name they log.
 */
package app.web;

import logging.Logger2;
import dispatch.AnalyticsDispatcher;
import app.textscale.TextScale;
import app.textscale.TextScaleCompanion;
import pl.obsalix.poczta.auth.pref.AppPreferences;

/** JS-bridge runnables (unread count, fontSize, fontSizeMobile). */
public final class FontSizeTask implements Runnable {
    public final int kind;
    public final int value;

    public FontSizeTask(int value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final void run() {
        int value = this.value;
        switch (this.kind) {
            case 0:
                // The count is only logged, and no state changes.
                Logger2.LOG.debug(AnalyticsDispatcher.wrapNumber(value, "WebAppInterface.onUnreadCountChange(", ")"));
                break;
            case 1:
                Logger2.LOG.debug("WebAppInterface.setFontSize(%s)", value);
                // The integer is looked up as an API id. Comparing the mapped scale, not the raw
                // integer, decides whether anything is written.
                TextScale fontSize = TextScaleCompanion.fromApiId(value);
                if (fontSize != AppPreferences.INSTANCE.getFontSize()) {
                    Logger2.LOG.debug("Update font size: %s", fontSize);
                    AppPreferences.INSTANCE.setFontSize(fontSize);
                    break;
                }
                break;
            default:
                Logger2.LOG.debug("MobileAppConnector.setFontSize(%s)", value);
                TextScale connectorFontSize = TextScaleCompanion.fromApiId(value);
                if (connectorFontSize != AppPreferences.INSTANCE.getFontSize()) {
                    Logger2.LOG.debug("Update font size: %s", connectorFontSize);
                    AppPreferences.INSTANCE.setFontSize(connectorFontSize);
                    break;
                }
                break;
        }
    }
}
