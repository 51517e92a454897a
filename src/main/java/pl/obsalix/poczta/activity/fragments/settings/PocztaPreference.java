/*
 * A Preference built with the standard preferenceStyle attribute and no XML attribute set. On
 * every bind it always allows a divider above the row, and it allows one below only when
 * dividerAllowed was passed as true, for example to keep a section's last row apart.
 */
package pl.obsalix.poczta.activity.fragments.settings;

import android.content.Context;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import pl.obsalix.poczta_next.R;

public final class PocztaPreference extends Preference {

   // Extend a regular preference so that we can control when dividers appear.
   public final boolean dividerAllowed;

   public PocztaPreference(final Context context,
                    boolean dividerAllowed) {
        super(context, null, R.attr.preferenceStyle, 0);
        this.dividerAllowed = dividerAllowed;
    }

   @Override
   public final void onBindViewHolder(PreferenceViewHolder holder) {
      super.onBindViewHolder(holder);
      holder.setDividerAllowedAbove(true);
      holder.setDividerAllowedBelow(dividerAllowed);
   }
}
