package com.google.firebase.crashlytics.internal.concurrency;

import kotlin.jvm.functions.Function0;

import logging.Logger2;

/**
 * Small callbacks without arguments; kind selects the callback. Kind 3 runs once the web
 * cookies are removed and flushed.
 */
public final class c_2 implements Function0<Object> {
    public final int kind;

    public c_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        Logger2.debug("web cookies cleared (%d)", kind);
        return kotlin.Unit.INSTANCE;
    }
}
