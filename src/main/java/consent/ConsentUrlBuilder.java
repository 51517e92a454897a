package consent;

import android.net.Uri;

import java.util.Locale;
import java.util.Set;

import pl.obsalix.rodo.ComponentInstance;
import pl.obsalix.rodo.ConsentManager;
import pl.obsalix.rodo.ConsentType;
import pl.obsalix.rodo.RodoAppConnector;
import pl.obsalix.rodo.RodoDataSource;

/**
 * Builds the consent board's address: the board (view), who asks (client, data source, app), the
 * accent colour as RRGGBB, and each consent shown with its state as key=1|0 (s_an=1&s_pf=0...).
 */
public final class ConsentUrlBuilder {

    /**
     * Accent colour of the board, RRGGBB without '#'.
     */
    public String color;

    /**
     * Returns the board's URL.
     * @param component The app and the board's address.
     * @param checkboxes The consents the board shows.
     * @param client The consent provider.
     * @param dataSource Which board of the provider (plain, paid, teen).
     * @param id The board's view id.
     * @return The URL.
     */
    public String build(final ComponentInstance component, final Set<ConsentType> checkboxes,
            final ConsentManager client, final RodoDataSource dataSource, final String id) {
        final Uri.Builder builder = Uri.parse(component.boardUrl).buildUpon()
                .appendQueryParameter("view", id)
                .appendQueryParameter("client", client.name().toLowerCase(Locale.ROOT))
                .appendQueryParameter("source", dataSource.name().toLowerCase(Locale.ROOT))
                .appendQueryParameter("app", component.appId)
                .appendQueryParameter("version", component.appVersion)
                .appendQueryParameter("platform", component.platform)
                .appendQueryParameter("lang", component.language);
        if (color != null) {
            builder.appendQueryParameter("color", color);
        }
        // In declaration order, so the same consents always give the same URL.
        for (ConsentType type : ConsentType.values()) {
            if (checkboxes.contains(type)) {
                builder.appendQueryParameter(type.getKeyName(),
                        RodoAppConnector.isConsentGranted(type) ? "1" : "0");
            }
        }
        return builder.build().toString();
    }
}
