/* Stand-in for the minified OnPreferenceChangeListener (androidx.preference.l_2) as DispatchCallback's assistant switch implements it: c(preference, newValue). */
package androidx.preference;

public interface l_2 {
    void c(Preference preference, Object newValue);
}
