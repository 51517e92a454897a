package app.web;

/**
 * Holds one WebViewHost reference and does nothing else.
 */
public final class WebViewHolder {
    public final WebViewHost webView;

    public WebViewHolder(WebViewHost webView2) {
        this.webView = webView2;
    }
}
