package com.google.firebase.crashlytics.internal.metadata;

import app.iwa.IwaSdk;
import logging.Logger2;

/**
 * A bridge call with three strings run on the UI thread; kind 1 = hitIWA(siteSection,
 * landingPage, trackerId): the page's IWA hit, sent as an IWA event of those three parts.
 */
public final class a_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final String first;
    public final String second;
    public final String third;

    public a_2(Object target, String first, String second, String third, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                Logger2.LOG.debug("WebAppInterface.hitIWA(%s, %s, %s)", first, second, third);
                IwaSdk.event(first, second, third);
                break;
            default:
                throw new IllegalArgumentException("unknown task " + kind);
        }
    }
}
