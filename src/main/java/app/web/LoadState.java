package app.web;

/** Loading state: in progress, failed or ready. */
public enum LoadState {
    /**
     * Declaration order fixes each constant's ordinal.
     */
    LOADING, ERROR, READY
}
