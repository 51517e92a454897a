/*
 * Wraps a single MailWebView reference that cannot be reassigned after construction.
 */
package app.web;

public final class WebViewHolder {
    public final MailWebView webView;

    public WebViewHolder(MailWebView webView) {
        this.webView = webView;
    }
}
