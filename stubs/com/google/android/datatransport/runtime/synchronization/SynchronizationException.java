/* Stand-in for datatransport's SynchronizationException (library branch of DeferredRunnable). */
package com.google.android.datatransport.runtime.synchronization;

public class SynchronizationException extends RuntimeException {
    public SynchronizationException(String message, Throwable cause) {
        super(message, cause);
    }
}
