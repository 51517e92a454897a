/*
 * Holds the two user identifiers taken from a KeyValuePair: the pair's name becomes the IDFA and
 * its value becomes the app account.
 */
package pl.obsalix.iwamobilesdk.traffic.datatype.send;

import traffic.data.KeyValuePair;

public class SetupParams {
    private final String userIDFA;
    private final String appAccount;

    /**
     * The int argument is ignored, and construction delegates to the private one-argument form.
     */
    public SetupParams(KeyValuePair keyValuePair, int i) {
        this(keyValuePair);
    }

    private SetupParams(KeyValuePair keyValuePair) {
        this.userIDFA = keyValuePair.name;
        this.appAccount = keyValuePair.value;
    }

    public String getAppAccount() {
        return appAccount;
    }

    public String getUserIDFA() {
        return userIDFA;
    }
}
