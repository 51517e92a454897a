/*
 * A switch preference built with switchPreferenceCompatStyle and no XML attribute set. Each bind,
 * after the superclass has set up the row, allows a divider above and allows one below only when
 * dividerAllowed was given as true to the constructor.
 */
package pl.obsalix.poczta.activity.fragments.settings;

import android.content.Context;

import androidx.preference.PreferenceViewHolder;
import androidx.preference.SwitchPreferenceCompat;

import pl.obsalix.poczta_next.R;

public final class PocztaSwitchPreference extends SwitchPreferenceCompat {

   // Extend a regular preference so that we can control when dividers appear.
   public final boolean dividerAllowed;

   public PocztaSwitchPreference(final Context context,
                          boolean dividerAllowed) {
        super(context, null, R.attr.switchPreferenceCompatStyle);
        this.dividerAllowed = dividerAllowed;
    }

   @Override
   public final void onBindViewHolder(PreferenceViewHolder holder) {
      super.onBindViewHolder(holder);
      holder.setDividerAllowedAbove(true);
      holder.setDividerAllowedBelow(dividerAllowed);
   }
}
