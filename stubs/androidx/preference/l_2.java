/* Stand-in for the minified OnPreferenceChangeListener (androidx.preference.l_2) as DispatchCallback's assistant switch implements it: c(preference, newValue), handed on from the real listener's onPreferenceChange, which accepts the new value. */
package androidx.preference;

public interface l_2 extends Preference.OnPreferenceChangeListener {
    void c(Preference preference, Object newValue);

    @Override
    default boolean onPreferenceChange(Preference preference, Object newValue) {
        c(preference, newValue);
        return true;
    }
}
