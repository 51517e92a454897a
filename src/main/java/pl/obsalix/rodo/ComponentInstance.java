package pl.obsalix.rodo;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * The app as the consent board sees it: where the board is, which app (and version) shows it, on
 * which platform and in which language.
 */
public final class ComponentInstance {

    /**
     * Setting (system property) that points the board at another server; the string resource
     * pl_obsalix_rodosdk_rodo_boardUrl otherwise.
     */
    public static final String BOARD_URL_PROPERTY = "poczta.consentUrl";

    public final String boardUrl;

    public final String appId;

    public final String appVersion;

    public final String platform = "android";

    public final String language;

    private ComponentInstance(final String boardUrl, final String appId, final String appVersion,
            final String language) {
        this.boardUrl = boardUrl;
        this.appId = appId;
        this.appVersion = appVersion;
        this.language = language;
    }

    /**
     * Reads the board address and the app's identity.
     * @param activity The activity showing the board.
     * @return The component.
     */
    public static ComponentInstance create(final Activity activity) {
        String boardUrl = System.getProperty(BOARD_URL_PROPERTY);
        if (boardUrl == null) {
            boardUrl = activity.getString(R.string.pl_obsalix_rodosdk_rodo_boardUrl);
        }
        String version;
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = null;
        }
        return new ComponentInstance(boardUrl, RodoAppConnector.INSTANCE.getParams().getAppIdentifier(),
                version == null ? "" : version, RodoAppConnector.getLanguage());
    }
}
