/*
 * Carries one relationship-validation result from a binder thread to the main thread:
 * CallbackBinder decodes transaction 6 into these fields and posts the task, then run hands them
 * to the callback.
 */
package app.misc;

import android.net.Uri;
import android.os.Bundle;

public final class RelationshipTask implements Runnable {

    /**
     * run reads host.callback when it executes; CallbackBinder posts only when that final field is
     * non-null, so it is still set.
     */
    public final CallbackBinder host;
    public final int relation;
    public final Uri origin;
    public final boolean verified;
    public final Bundle extras;

    public RelationshipTask(final CallbackBinder holder,
                            final int relationship,
                            final Uri url,
                            final boolean verified,
                            final Bundle extraArgs) {

        this.host = holder;
        this.relation = relationship;
        this.origin = url;
        this.verified = verified;
        this.extras = extraArgs;
    }

    @Override
    public final void run() {
        // Fields pass through unchanged. verified holds readInt() != 0 from
        // CallbackBinder, so any non-zero int means true.
        this.host.callback.onRelationshipValidationResult(this.relation,
                this.origin,
                this.verified,
                this.extras);
    }
}
