/* Stand-in for Firebase's ExecutorsRegistrar (Firebase can't be had here): its lazily made shared executors a, b and c, here single-thread scheduled executors. */
package com.google.firebase.concurrent;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class ExecutorsRegistrar {
    public static final Lazy a = new Lazy();
    public static final Lazy b = new Lazy();
    public static final Lazy c = new Lazy();

    private ExecutorsRegistrar() {
    }

    public static final class Lazy {
        private ScheduledExecutorService executor;

        public synchronized Object get() {
            if (executor == null) executor = Executors.newSingleThreadScheduledExecutor();
            return executor;
        }
    }
}
