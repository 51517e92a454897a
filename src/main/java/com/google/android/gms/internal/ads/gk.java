package com.google.android.gms.internal.ads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;

import api.ConfigHolder;
import app.auth.AuthRequest;
import app.main2.MainActivity;
import app.main2.ScreenState;
import app.prefs.AppPreferences2;
import app.web.LoadState;
import app.web.MailWebView;
import app.web.MailboxErrorData;
import logging.Logger2;
import loginform.ErrorMessageState;
import pl.obsalix.poczta.auth.api.pojo.in.SConfigData;

/**
 * The app's WebViewClient. Kind 2 serves the web mail (host = MailWebView):
 * <ul>
 * <li>{@code /auth-error?code=..&error=..} (the login failed) is not loaded: the failed-login count
 * goes up (AppPreferences2 keeps it for a 5-minute window that every failure restarts), the
 * session is dropped and the login form shows the error, with the captcha after
 * {@link #CAPTCHA_AFTER_ATTEMPTS} failures or when the captcha was wrong (code -3);</li>
 * <li>mailto: links open a composition; addresses outside the provider's hosts open in the
 * browser;</li>
 * <li>a main-frame load that fails (network error, or an HTTP 5xx) becomes the connection error
 * with its retry (MailWebView.onConnectionTimeout);</li>
 * <li>a finished page marks the load READY (unless an error was shown) and flushes cookies.</li>
 * </ul>
 * Other kinds behave as the plain WebViewClient.
 */
public final class gk extends WebViewClient {
    /** Failed logins (in the 5-minute window) after which the login form asks for the captcha. */
    public static final int CAPTCHA_AFTER_ATTEMPTS = 3;

    public final int kind;
    public final Object host;

    public gk(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (kind != 2) {
            return super.shouldOverrideUrlLoading(view, request);
        }
        return overrideUrl((MailWebView) host, request.getUrl().toString());
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (kind == 2) {
            Logger2.debug("onPageStarted %s", url);
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (kind != 2) {
            super.onPageFinished(view, url);
            return;
        }
        MailWebView webView = (MailWebView) host;
        Logger2.debug("onPageFinished %s", url);
        if ("about:blank".equals(url)) {
            return;
        }
        if (webView.getLoadState() != LoadState.ERROR) {
            webView.setLoadState(LoadState.READY);
        }
        CookieManager.getInstance().flush();
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (kind != 2) {
            super.onReceivedError(view, request, error);
            return;
        }
        if (!request.isForMainFrame()) {
            return;
        }
        Logger2.warn("onReceivedError %s: %s", request.getUrl(), error.getDescription());
        ((MailWebView) host).onConnectionTimeout(request.getUrl().toString(), false);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
        if (kind != 2) {
            super.onReceivedHttpError(view, request, response);
            return;
        }
        if (request.isForMainFrame() && response.getStatusCode() >= 500) {
            Logger2.warn("onReceivedHttpError %s: %d", request.getUrl(), response.getStatusCode());
            ((MailWebView) host).onConnectionTimeout(request.getUrl().toString(), false);
        }
    }

    /** True when the app handles the address itself and the WebView must not load it. */
    public static boolean overrideUrl(MailWebView webView, String url) {
        Logger2.debug("shouldOverrideUrlLoading %s", url);
        MailboxErrorData authError;
        try {
            authError = AuthRequest.Companion.parseAuthError(url);
        } catch (RuntimeException e) {
            // an /auth-error address without a numeric code
            Logger2.logError(e);
            authError = new MailboxErrorData(0, "");
        }
        if (authError != null) {
            onAuthError(webView, authError);
            return true;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
        if (scheme.equals("mailto")) {
            webView.composeFromJson(o2_2.fromMailto(url));
            return true;
        }
        if ((scheme.equals("http") || scheme.equals("https")) && isAppHost(uri.getHost())) {
            return false;
        }
        openOutside(webView.getContext(), uri);
        return true;
    }

    /**
     * A failed login: counts it, drops the session and the request (so the blank page that follows
     * is no connection error) and shows the login form with the error.
     */
    public static void onAuthError(MailWebView webView, MailboxErrorData error) {
        int code = error.getCode();
        Logger2.warn("auth error %d: %s", code, error.getMessage());
        int attempts = AppPreferences2.INSTANCE.getFailedLoginAttempts();
        if (AuthRequest.Companion.getKnownCodes().contains(String.valueOf(code))) {
            attempts++;
            AppPreferences2.INSTANCE.setFailedLoginAttempts(attempts);
        }
        webView.setSessionData(null);
        ConfigHolder.INSTANCE.getConfigService().clearSession();
        String message = error.getMessage();
        if (message.isEmpty()) {
            SConfigData config = ConfigHolder.storedConfigData();
            message = config != null ? config.getErrorMessage(String.valueOf(code)) : "";
        }
        boolean captchaVisible = attempts >= CAPTCHA_AFTER_ATTEMPTS || code == -3;
        MainActivity activity = (MainActivity) webView.getContext();
        activity.setAppState(ScreenState.LOGIN);
        activity.binding.loginView.setUpErrorMessage(new ErrorMessageState(
            String.valueOf(code), message, null, null, null, captchaVisible, captchaVisible));
    }

    /** The provider's hosts from the config; without a config every host counts as the app's. */
    static boolean isAppHost(String host) {
        SConfigData config = ConfigHolder.storedConfigData();
        if (config == null || host == null) {
            return true;
        }
        List<String> hosts = new ArrayList<>(config.getAllowedHosts());
        for (String url : new String[]{config.getRedirectUrl(), config.getWebmailServiceHost(),
            config.getLoginFormUrl(), config.getRefreshTokenUrl(),
            ConfigHolder.INSTANCE.getConfigService().getApiClient().getBaseUrl()}) {
            String urlHost = url == null ? null : Uri.parse(url).getHost();
            if (urlHost != null) {
                hosts.add(urlHost);
            }
        }
        String cookieDomain = config.getCookieDomain();
        for (String allowed : hosts) {
            if (host.equalsIgnoreCase(allowed)) {
                return true;
            }
        }
        return cookieDomain != null && !cookieDomain.isEmpty()
            && (host.equalsIgnoreCase(cookieDomain) || host.endsWith("." + cookieDomain.replaceFirst("^\\.", "")));
    }


    private static void openOutside(Context context, Uri uri) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            Logger2.logWarning(e);
        }
    }
}
