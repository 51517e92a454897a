package app.errorview;

import app.auth.AuthRequest;

/**
 * What the service-unavailable board shows: the message for a logged-in or logged-out user, the
 * 30 s retry countdown, the contact button, the logout (or close) button, and the request a retry
 * loads again (no retry button when it is null).
 */
public final class ErrorViewState {

    public final boolean loggedIn;

    public final boolean showTimer;

    public final boolean showContactButton;

    public final boolean showLogoutButton;

    /**
     * The request loaded again by the retry button; null hides the button.
     */
    public final AuthRequest retryAction;

    public ErrorViewState(boolean loggedIn, boolean showTimer, boolean showContactButton,
            boolean showLogoutButton, AuthRequest retryAction) {
        this.loggedIn = loggedIn;
        this.showTimer = showTimer;
        this.showContactButton = showContactButton;
        this.showLogoutButton = showLogoutButton;
        this.retryAction = retryAction;
    }
}
