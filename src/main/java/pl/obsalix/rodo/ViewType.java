package pl.obsalix.rodo;

/**
 * The consent board RodoActivity shows (extra view_type_key); the id names it in the board's URL.
 */
public enum ViewType {
    /**
     * The board shown once after the splash: accept the consents asked for.
     */
    SPLASH_COOKIES_VIEW("cookies"),
    /**
     * The privacy settings: the same consents, changed one by one; no accept button.
     */
    SETTINGS_VIEW("settings"),
    /**
     * The board asking to turn on all the required consents.
     */
    SPLASH_ENABLE_ALL_VIEW("enable_all"),
    /**
     * A board from the server, at the address its BoardData gives.
     */
    DYNAMIC_VIEW("dynamic");

    /**
     * Name of the board in its URL.
     */
    private final String id;

    ViewType(final String id) {
        this.id = id;
    }

    /**
     * Returns the board's name in its URL.
     * @return The id.
     */
    public final String getId() {
        return id;
    }
}
