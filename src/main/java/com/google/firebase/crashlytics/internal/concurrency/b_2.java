/*
 * Runs one argument-less action chosen by kind: the call is logged, then forwarded to a shared
 * singleton, so one class serves several posted tasks.
 */
package com.google.firebase.crashlytics.internal.concurrency;

import app.analytics.AnalyticsTracker;
import logging.Logger2;
import speech.SpeechAssistantBridge;

/**
 * Argument-less bridge calls run on the UI thread: 1 = onCompositionClose (to the assistant),
 * 2 = sendGemiusHit (a Gemius screen hit).
 */
public final class b_2 implements Runnable {
    public final int kind;

    /**
     * Any int is accepted here; an unknown kind fails only when run, with an
     * IllegalArgumentException on the thread running it.
     */
    public b_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                Logger2.LOG.debug("WebAppInterface.onCompositionClose()");
                SpeechAssistantBridge.INSTANCE.onCompositionClose();
                break;
            case 2:
                Logger2.LOG.debug("WebAppInterface.sendGemiusHit()");
                AnalyticsTracker.INSTANCE.sendScreenView();
                break;
            default:
                throw new IllegalArgumentException("unknown task " + kind);
        }
    }
}
