// TEMP-PLACEHOLDER
package app.web

import app.auth.AuthRequest

/** Placeholder of the web group's MailWebView: only the members the views group calls. */
class MailWebView {
    fun loadRequest(request: AuthRequest) {}
}
