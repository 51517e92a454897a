package androidx.lifecycle;

import app.analytics.AnalyticsTracker;

/**
 * Work posted to the UI thread with one argument; kind 20 = the settings page's hitGemius: a
 * Gemius screen hit through AnalyticsTracker.
 */
public final class l0_2 implements Runnable {
    public final int kind;
    public final Object target;

    public l0_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 20:
                ((AnalyticsTracker) target).sendScreenView();
                break;
            default:
                throw new IllegalArgumentException("unknown task " + kind);
        }
    }
}
