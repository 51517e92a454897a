/*
 * Logs the logout status reported by the web page and passes it to the bridge's activity, always
 * with false as the second argument.
 */
package app.web;

import logging.Logger2;

/** Passes the web app's logout status on to the activity. */
public final class LogoutStatusTask implements Runnable {
    public final WebAppInterface bridge;
    public final boolean loggedOut;

    public LogoutStatusTask(WebAppInterface webAppInterface, boolean loggedOut) {
        this.bridge = webAppInterface;
        this.loggedOut = loggedOut;
    }

    @Override
    public final void run() {
        Logger2.LOG.debug("WebAppInterface.logoutStatus(%b)", this.loggedOut);
        this.bridge.getActivity().onLogoutStatus(this.loggedOut, false);
    }
}
