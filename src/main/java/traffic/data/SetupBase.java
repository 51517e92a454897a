package traffic.data;

import pl.obsalix.iwamobilesdk.traffic.datatype.send.SetupParams;

/**
 * Base of the data models used by the setup procedure.
 */
public abstract class SetupBase {

    /**
     * Setup parameters attached to this object; transient, so not serialized.
     */
    public transient SetupParams setupParams;

    /**
     * Sets the specified {@link SetupParams} to this {@link SetupBase setup information}
     * @param params The setup parameters
     */
    public void setSetupParams(final SetupParams params) {
        // Replaces any earlier params; null is stored as given.
        this.setupParams = params;
    }
}
