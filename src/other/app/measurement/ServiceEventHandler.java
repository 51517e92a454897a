/*
 * Measurement component whose initialization does nothing; the constructor only passes the zzpg
 * instance to the superclass.
 */
package app.measurement;

import com.google.android.gms.measurement.internal.zzpg;

public final class ServiceEventHandler extends MeasurementComponent {

	@Override
	public final void onInitialize() {
	}

    public ServiceEventHandler(zzpg zzpg) {
        super(zzpg);
    }
}
