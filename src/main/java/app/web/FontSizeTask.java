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

    /**
     * The value comes before the kind. Kind 0 only logs the unread count, while kinds 1 and above
     * apply a font size.
     */
    public FontSizeTask(int notificationCount, int i) {
        this.kind = i;
        this.value = notificationCount;
    }

    @Override
    public final void run() {
        int i = this.kind;
        int notificationCount = this.value;
        switch (i) {
            case 0:
                Object[] objArr = new Object[0];
                Logger2.LOG.debug(AnalyticsDispatcher.wrapNumber(notificationCount, "WebAppInterface.onUnreadCountChange(", ")"), objArr);
                break;
            case 1:
                Logger2.LOG.debug("WebAppInterface.setFontSize(%s)", new Object[]{notificationCount});
                TextScale.Companion.getClass();
                TextScale fontSize = TextScaleCompanion.fromApiId(notificationCount);
                // Writes only on change, so repeated identical calls leave preferences untouched.
                if (fontSize != AppPreferences.INSTANCE.getFontSize()) {
                    Logger2.LOG.debug("Update font size: %s", fontSize);
                    AppPreferences.INSTANCE.setFontSize(fontSize);
                    break;
                }
                break;
            // Same logic as kind 1, logged under the connector name.
            default:
                Logger2.LOG.debug("MobileAppConnector.setFontSize(%s)", new Object[]{notificationCount});
                TextScale.Companion.getClass();
                TextScale fontSize2 = TextScaleCompanion.fromApiId(notificationCount);
                if (fontSize2 != AppPreferences.INSTANCE.getFontSize()) {
                    Logger2.LOG.debug("Update font size: %s", fontSize2);
                    AppPreferences.INSTANCE.setFontSize(fontSize2);
                    break;
                }
                break;
        }
    }
}
