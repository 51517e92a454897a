/* Stand-in for the minified OnPreferenceStartFragmentCallback (androidx.preference.s_2). */
package androidx.preference;

public interface s_2 extends PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {
}
