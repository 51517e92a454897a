package pl.obsalix.rodo;

/**
 * Class to handle consent types.
 */
public enum ConsentType {
    /**
     * Obsalix ads.
     */
    ADS_OBSALIX(true, "mi", "s_adi", "first_checked", "obsalix"),
    /**
     * Partners ads.
     */
    ADS_PARTNERS(true, "mp", "s_adp", "second_checked", "partner"),
    /**
     * Analytics data.
     */
    ANALYTICS(true, "an", "s_an", "third_checked", "dane_analityczne"),
    /**
     * Profiling data.
     */
    PROFILING(true, "pf",  "s_pf", "profiling_checked", "profilowanie"),
    /**
     * Voice assistant data.
     */
    VOICE_ASSISTANT(false, "va", "s_va", "voice_assistant_checked", "asystent_glosowy"),
    /**
     * This semicolon ends the constant list; fields and methods follow.
     */
    ;

    /**
     * Name of this consent in IWA.
     */
    private final String iwaName;

    /**
     * Key name used for lookup.
     */
    private final String keyName;

    /**
     * Name for key in preferences.
     */
    private final String prefName;

    /**
     * Value for ec3 for IWA.
     */
    private final String iwaEc3;

    /**
     * Flag if required.
     */
    private final boolean isRequired;

    /**
     * Constructor.
     *
     * @param isRequired Flag if required.
     * @param iwaName IWA name.
     * @param keyName Key name.
     * @param prefName Preference name.
     * @param iwaEc3 IWA ec3 value.
     */
    ConsentType(final boolean isRequired, final String iwaName, final String keyName,
            final String prefName, final String iwaEc3) {
        // Arguments follow the order used by the constants: required flag, IWA name, key name,
        // preference name, ec3 value. Only VOICE_ASSISTANT is not required.
        this.isRequired = isRequired;
        this.iwaName = iwaName;
        this.keyName = keyName;
        this.prefName = prefName;
        this.iwaEc3 = iwaEc3;
    }

    /**
     * Returns ConsentType from key name.
     *
     * @param key The key name.
     * @return Consent type, or null if none matches.
     */
    public static ConsentType fromKeyName(final String key) {
        // Scans in declaration order for an exact, case-sensitive match on keyName. A null or
        // unknown key returns null, so callers must check the result.
        for (ConsentType type : values()) {
            if (type.getKeyName().equals(key)) {
                return type;
            }
        }
        return null;
    }

    /**
     * Get the IWA ec3 value.
     * @return IWA ec3 value.
     */
    public final String getIwaEc3() {
        return iwaEc3;
    }

    /**
     * Get the IWA name of consent.
     * @return The name.
     */
    public final String getIwaName() {
        return iwaName;
    }

    /**
     * Get the key name.
     * @return The key name.
     */
    public final String getKeyName() {
        return keyName;
    }

    /**
     * Get the preference name value.
     * @return Preference name value.
     */
    public final String getPrefName() {
        return prefName;
    }

    /**
     * Returns flag if required.
     * @return Flag.
     */
    public final boolean isRequired() {
        // False only for VOICE_ASSISTANT; the other four consents are required.
        return isRequired;
    }
}
