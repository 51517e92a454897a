/*
 * A checked exception that carries only a wrapped cause, which it passes to Exception's
 * constructor.
 */
package pl.obsalix.msb.location;

import android.app.PendingIntent;

import exceptions.NotImplementedException;

public class ResolvableApiException extends Exception {

    public ResolvableApiException(Throwable cause) {
        super(cause);
    }

    public PendingIntent getResolution() {
        throw new NotImplementedException("An operation is not implemented.");
    }

}
