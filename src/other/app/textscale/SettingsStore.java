/*
 * Declares a final subclass of qb.a_2 typed to SSettings, adding no members.
 */
package app.textscale;

import pl.obsalix.poczta.auth.api.pojo.in.settings.SSettings;

public final class SettingsStore extends qb.a_2<SSettings> {
}
