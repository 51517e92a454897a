/*
 * Forwards each WebView download request to the host web view by URL alone; the user agent,
 * content disposition, MIME type and length are dropped.
 */
package app.web;

import android.webkit.DownloadListener;

/** Passes download requests on to the web view host. */
public final class DownloadHandler implements DownloadListener {
    public final MailWebView owner;

    public DownloadHandler(MailWebView webViewHost) {
        this.owner = webViewHost;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        this.owner.downloadFile(url);
    }
}
