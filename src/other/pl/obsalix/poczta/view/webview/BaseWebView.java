/*
 * Hosts the mail web client in an Android WebView and connects it to the hosting MainActivity.
 * Construction sets up WebView settings, cookies, the page clients and a JavaScript bridge; the
 * login methods set allowed hosts, cookies and config before loadRequest starts a load, and
 * loadState tracks its progress. PageWebViewClient sorts navigations: allowed URLs pass
 * auth-error, HTTP-error and download checks, while other URLs open outside the view. A 401 auth
 * error starts a token refresh whose result comes back through loginWithResult or onLoginError.
 * Page scripts call WebAppInterface methods, which hop to the UI thread, and native code drives
 * the page through loadAction.
 */
package pl.obsalix.poczta.view.webview;

import a0.a.a;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.MissingFormatArgumentException;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import app.mail.ads.ConsentFlags;
import app.mail.ads.RodoConsent;
import app.mail.analytics.user.UserAnalytics;
import app.mail.core.MailUtils;
import app.mail.core.account.AccountChange;
import app.mail.core.api.ApiClient;
import app.mail.core.api.model.auth.token.data.TokenData;
import app.mail.core.api.model.auth.token.data.UrlMapType;
import app.mail.core.api.model.result.auth.TokenResult;
import app.mail.core.config.AppConfig;
import app.mail.core.data.model.MailDraft;
import app.mail.core.data.model.WebRequest;
import app.mail.core.data.model.account.Account;
import app.mail.core.data.model.account.TokenAccount;
import app.mail.core.data.store.AppPreferences;
import app.mail.core.data.store.AttachmentUploadTask;
import app.mail.core.download.DownloadHelper;
import app.mail.core.layout.MainViews;
import app.mail.core.stats.StatsTracker;
import app.mail.core.ui.ViewState;
import app.mail.core.ui.rating.RatingDialog;
import app.mail.core.web.action.JsAction;
import app.mail.core.web.action.UrlError;
import app.mail.iwa.IwaTracker;

import pl.obsalix.poczta.NextApplication;
import pl.obsalix.poczta.activity.MainActivity;
import pl.obsalix.poczta.fmc.FCMRegisterWork;
import pl.obsalix.poczta.model.api.pojo.auth.out.CRefreshTokenData;
import pl.obsalix.poczta.model.api.response.error.ApiException;
import pl.obsalix.poczta.model.api.response.error.ApplicationException;
import pl.obsalix.poczta.model.api.response.error.ServerException;
import pl.obsalix.poczta.view.error.ErrorView;
import pl.obsalix.poczta.view.login.LoginView;
import pl.obsalix.poczta_next.R;

import q.c.b.c.b0.h;

/**
 * Klasa obsługująca WebView poczty
 */
public class BaseWebView extends PocztaWebView {

    /**
     * Flagi określające w jakim stanie aktualnie jest webView
     */
    public enum LoadState {
        /**
         * loadRequest sets LOADING before each navigation, and onPageFinished turns it into READY
         * only when the finished URL has no error code. markError sets ERROR, and only the next
         * loadRequest leaves ERROR.
         */
        LOADING,
        ERROR,
        READY,
    }

    /**
     * Holds the subscriptions for download enqueue calls; resetPage disposes them and installs a
     * fresh container.
     */
    public final DownloadHelper downloadHelper = new DownloadHelper();
    /**
     * Created in initWebView; setCookieForTokenLoginMethod calls sync() on it after writing the
     * token cookies.
     */
    public CookieSyncManager cookieSyncManager;
    /**
     * The last request handed to loadRequest by the login paths; showErrorPage retries it when the
     * failing URL is blank.
     */
    public WebRequest currentRequest;
    /**
     * Starts as READY so that code checking for ERROR before any load does not treat a fresh view
     * as failed.
     */
    public LoadState loadState = LoadState.READY;
    /**
     * Non-null while a token refresh is running. shouldOverrideUrlLoading refuses to start a
     * second refresh in that case, and both refresh callbacks dispose it and set it back to null.
     */
    public Disposable loginDisposable;
    /**
     * Fed every touch event by onTouchEvent so that GestureListener can turn horizontal flings
     * into swipe actions.
     */
    public GestureDetectorCompat gestureDetector;
    /**
     * Written only by setWebViewReady; in this class it is only ever set to true, from
     * renderReady.
     */
    public boolean webViewReady = false;
    /**
     * Run by setWebViewReady on the next transition to ready and then cleared, so it runs at most
     * once per assignment.
     */
    public Runnable pendingReadyAction;

    /**
     * Hosts that shouldOverrideUrlLoading lets load inside the view. The token login paths replace
     * the whole list, while logIn appends to it, so the list grows by one entry per logIn call.
     */
    public List<String> allowedHosts = new ArrayList<>();

    /**
     * All three constructors delegate to initWebView, so every way of creating the view gets the
     * same setup.
     */
    public BaseWebView(Context context) {
        super(context);
        initWebView();
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWebView();
    }

    private void initWebView() {
        // GestureListener is an inner class, so the detector's callbacks call loadAction on this
        // view.
        gestureDetector = new GestureDetectorCompat(getContext(), new GestureListener());

        // Must exist before any token login, because setCookieForTokenLoginMethod calls sync() on
        // it.
        cookieSyncManager = CookieSyncManager.createInstance(getContext());
        // Third-party cookies are switched on only when the stored consent allows them; otherwise
        // the WebView default is left unchanged.
        if (ConsentFlags.parse(RodoConsent.getInstance(NextApplication.appContext).consentData).allowsThirdPartyCookies()) CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);

        // Passing true also removes the disk cache, not only the in-memory cache.
        if (AppConfig.current.clearCache) clearCache(true);
        // The base flag cookies are written at construction, so they are present before the first
        // page load.
        setDefaultCookies();

        WebSettings webSetting = getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setSavePassword(false);
        webSetting.setDomStorageEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setGeolocationEnabled(true);
        // Fixing the zoom at 100 keeps the page layout from scaling with the system font-size
        // setting.
        webSetting.setTextZoom(100);
        // Puts the application cache in a subdirectory of the app's private files directory.
        webSetting.setAppCachePath(getContext().getFilesDir().getPath() + "/appwebview/cache/");

        // Only environment value 1 counts as production; any other value turns on remote debugging
        // of WebView contents for the whole process.
        boolean isProduction = AppConfig.current.getEnvironment() == 1;

        if (!isProduction) WebView.setWebContentsDebuggingEnabled(true);
        // Compatibility mode lets the page load some insecure subresources, such as images, over
        // HTTPS pages instead of blocking all of them.
        getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // Page scripts reach WebAppInterface under the name MobileAppConnector; only its methods
        // annotated with @JavascriptInterface can be called from the page.
        addJavascriptInterface(new WebAppInterface(), "MobileAppConnector");
        setWebViewClient(new PageWebViewClient());
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Builds a message of the form "Console: text (source:line)"; returning true marks
                // the message handled, so the WebView does not print it again itself.
                String msgTxt = "Console: " + consoleMessage.message()
                        + " (" + consoleMessage.sourceId()
                        + ":" + consoleMessage.lineNumber() + ")";
                a.d.a(msgTxt);
                return true;
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, final GeolocationPermissions.Callback callback) {
                // Assumes the view is hosted in MainActivity; any other host context throws
                // ClassCastException here and in the other casts in this class.
                boolean isLocationPermission = ((MainActivity) getContext()).hasLocationPermission();
                a.d.a("onGeolocationPermissionsShowPrompt, isLocationPermission: %b", isLocationPermission);

                // The origin is granted for this prompt without being remembered (the third
                // argument is false). Without the permission, a runtime request with code 8 is
                // made and the callback is not invoked for this prompt.
                if (isLocationPermission) {
                    callback.invoke(origin, true, false);
                } else {
                    ActivityCompat.requestPermissions((MainActivity) getContext(),
                            new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 8);
                }
            }
        });

        //rozpoczecie sciagania pliku z linka
        setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> downloadFile(url));
    }

    /**
     * Poinformuj, ze WebView jest gotowa do interakcji.
     *
     * @param ready boolean, czy WebView jest gotowa do uzycia
     */
    private void setWebViewReady(boolean ready) {
        // The pending action runs only when the flag turns true; setting it to false just records
        // the state.
        this.webViewReady = ready;
        if (ready && pendingReadyAction != null) {
            pendingReadyAction.run();
            pendingReadyAction = null;
        }
    }

    /**
     * Zaladuj strone logowania z integracja oauth
     */
    public void loginWithResult(final Account account, TokenResult result) throws Exception {
        // The refresh response payload must be a TokenData; its allowed hosts replace the whole
        // current list.
        TokenData tokenData = (TokenData) result.data;
        allowedHosts = tokenData.getAllowedHosts();
        TokenAccount tokenAccount = new TokenAccount(tokenData, account.getEmail());
        ((MainActivity) getContext()).currentAccount = tokenAccount;
        // Old session cookies are removed before the new token cookies are written, so the two
        // sessions never mix.
        CookieManager.getInstance().removeAllCookie();
        // The config must be updated first, because it changes AppConfig.current.cookieDomain,
        // which the cookie writers read in the next step.
        setEnvVariablesForTokenLoginMethod(tokenData);
        setCookieForTokenLoginMethod(tokenData);
        currentRequest = new WebRequest(WebRequest.Method.GET, tokenAccount.tokenData.loginUrl);
        loadRequest(currentRequest);
        // Clearing the reference lets a later 401 start a new refresh; while it is set,
        // shouldOverrideUrlLoading declines to start one.
        loginDisposable.dispose();
        loginDisposable = null;
    }

    /**
     * Handles a failed token refresh. An ApplicationException shows the server's message on the
     * login view; any other ApiException shows the error screen with a retry button that repeats
     * the login for the same account.
     */
    public void onLoginError(final Account account, Throwable t) throws Exception {
        ApiException e = (ApiException) t;

        if (e instanceof ApplicationException) {
            String errorMsg = ((ApplicationException) e).response.message;
            // Blanks the page and sets ERROR, so onPageFinished cannot mark the view READY
            // afterwards.
            markError();

            MainActivity ma = (MainActivity) getContext();
            // Both activity timers are cancelled so that they cannot replace the error message
            // with their own state later.
            ma.cancelLoadingTimeout();
            ma.cancelServedStateCheck();

            ma.layout.loginView.showErrorMessage(errorMsg);
        }
        else {
            markError();
            MainActivity ma = (MainActivity) getContext();
            MainViews views = ma.layout;
            ErrorView errorView = views.errorView;
            BaseWebView wv = views.webView;

            int titleRes;
            int messageRes;
            // ServerException gets the service-error texts; every other ApiException gets the
            // connection-error texts.
            if (e instanceof ServerException) {
                titleRes = R.string.serviceErrorTitle;
                messageRes = R.string.serviceErrorMsg;
            }
            else {
                titleRes = R.string.connectingErrorTitle;
                messageRes = R.string.connectingErrorMsg;
            }

            errorView.binding.title.setText(titleRes);
            // Html.fromHtml turns markup in the message resource into styled text before it is
            // shown.
            errorView.binding.message.setText(Html.fromHtml(errorView.getResources().getString(messageRes)));
            errorView.binding.retryButton.setOnClickListener(clicked -> errorView.onRetryLoginClick(wv, account, clicked));
            errorView.binding.closeButton.setOnClickListener(clicked -> errorView.onLoginErrorClose(clicked));

            // The FEATURES and SPLASH screens are not replaced, but backState still becomes ERROR,
            // so leaving those screens returns to the error view.
            if (ma.state != ViewState.FEATURES && ma.state != ViewState.SPLASH) ma.setState(ViewState.ERROR);
            ma.backState = ViewState.ERROR;
        }

        // Runs for both error kinds, so a later 401 can start a new refresh.
        loginDisposable.dispose();
        loginDisposable = null;
    }

    /**
     * Zaladuj strone logowania z gotowym tokenem
     */
    public void loadTokenLogin(TokenAccount account) {
        // Same sequence as loginWithResult, but for a token already held: it does not clear
        // existing cookies, set the current account or touch loginDisposable.
        TokenData tokenData = account.tokenData;
        allowedHosts = tokenData.getAllowedHosts();
        setEnvVariablesForTokenLoginMethod(tokenData);
        setCookieForTokenLoginMethod(tokenData);
        currentRequest = new WebRequest(WebRequest.Method.GET, account.tokenData.loginUrl);
        loadRequest(currentRequest);
    }

    /**
     * Zaladuj skrzynke odbiorcza
     */
    public void logIn(Account account, boolean showLoading) {
        // Builds the request from the account. If WebRequest.fromAccount throws, nothing loads
        // and, with showLoading, the activity stays in LOADING.
        a.d.a("-- logIn --");
        if (showLoading) ((MainActivity) getContext()).setState(ViewState.LOADING);

        try {
            currentRequest = WebRequest.fromAccount(account);
            ((MainActivity) getContext()).currentAccount = account;
            // Appended on every call rather than replacing the list, so hosts set by an earlier
            // token login stay allowed.
            allowedHosts.add("mail.portal.example");

            loadRequest(currentRequest);
        }
        catch (Exception ex) {
            a.d.a(ex);
        }
    }

    /**
     * Oznacz błąd i wyczyść stronę
     */
    public final void markError() {
        // The state must become ERROR before about:blank loads; onPageFinished skips about:blank,
        // and the ERROR state keeps other finished pages from being marked READY.
        loadState = LoadState.ERROR;
        loadUrl("about:blank");
    }

    /**
     * załadowanie wskazanego adresu z sprawdzeniem błedów
     */
    public void loadRequest(WebRequest uri) {
        // Each navigation resets the state to LOADING, which also clears an earlier ERROR.
        a.d.a("loadUrl %s", uri.url);
        loadState = LoadState.LOADING;

        // POST requests send their stored body through postUrl; every other method is loaded as a
        // plain GET.
        if (uri.method == WebRequest.Method.POST) {
            postUrl(uri.url, uri.postData);
        }
        else {
            loadUrl(uri.url);
        }
    }

    /**
     * Obsłuż błąd z odpowiedzi strony
     *
     * @param errorCode kod błędu
     * @param failUrl   adres po którym nastąpil błąd
     */
    public static void handleLoadError(BaseWebView webView, int errorCode, String failUrl) {
        // Static entry point used by PageWebViewClient; it only forwards to the instance's
        // showErrorPage.
        webView.showErrorPage(errorCode, failUrl);
    }

    /**
     * Static entry point used by WebAppInterface to set the ready flag, which also runs any
     * pending ready action.
     */
    public static void setReady(BaseWebView webView, boolean ready) {
        webView.setWebViewReady(ready);
    }

    /**
     * Obsłuż błąd z odpowiedzi strony
     *
     * @param responseCode kod błędu
     */
    public static void handleHttpError(BaseWebView webView, int responseCode) {
        // Blanks the page, stops both activity timers and passes the HTTP status to the login
        // view; the two -1 arguments are passed as they stand.
        webView.markError();
        MainActivity activity = (MainActivity) webView.getContext();
        activity.cancelLoadingTimeout();
        activity.cancelServedStateCheck();
        activity.layout.loginView.showHttpError(responseCode, -1, -1);
    }

    /**
     * Narysuj stronę błędu z poziomu webView
     *
     * @param errorCode kod błędu do wyświetlenia
     * @param failUrl   startowy adres który się wywalił
     */
    public final void showErrorPage(int errorCode, String failUrl) {
        // The retry target is the failing URL as a GET when it is not blank, otherwise
        // currentRequest unchanged. For example, a blank failUrl after a POST login retries the
        // same POST, while a non-blank failUrl retries a GET of that URL without any POST body.
        WebRequest request = currentRequest;
        if (!WebRequest.isBlank(failUrl)) {
            request = new WebRequest(WebRequest.Method.GET, failUrl);
        }

        markError();

        MainActivity activity = (MainActivity) getContext();
        MainViews views = activity.layout;
        ErrorView errorView = views.errorView;

        BaseWebView webView = views.webView;
        errorView.binding.title.setText(errorView.getResources().getString(R.string.connectingErrorTitle));
        final WebRequest retryRequest = request;
        // The retry target is captured in a final local, so later changes to currentRequest do not
        // change what this button reloads.
        errorView.binding.retryButton.setOnClickListener(clicked -> errorView.onRetryClick(webView, retryRequest, clicked));
        errorView.binding.closeButton.setOnClickListener(clicked -> errorView.onConnectionErrorClose(clicked));

        // co 2 s sprawdzaj dostępność internetu i przekazuj zmiany do widoku błędu
        if (errorView.connectivityDisposable == null) {
            // A poller starts only when the error view holds no subscription yet, so repeated
            // errors do not start a second one.
            q.b.a.a.a.a.a.a.a.a errorHandler = new q.b.a.a.a.a.a.a.a.a();
            q.b.a.a.a.a.a.a.b.b strategy = new q.b.a.a.a.a.a.a.b.b();

            // Ticks start at once and repeat every 2000 ms on the io scheduler. Each tick is
            // mapped to a value by the probe object, and distinctUntilChanged forwards only
            // changes, so onConnectivityChanged runs on the main thread for the first result and
            // then on each flip.
            errorView.connectivityDisposable = Observable.interval(0, 2000, TimeUnit.MILLISECONDS, Schedulers.io())
                    .map(new q.b.a.a.a.a.a.a.b.a(strategy, "http://clients3.google.com/generate_204", 80, 2000, 204, errorHandler))
                    .distinctUntilChanged()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(connected -> errorView.onConnectivityChanged(webView, retryRequest, connected));
        }

        // The same screen rule as in onLoginError: FEATURES and SPLASH stay visible, but backState
        // is set to ERROR.
        if (activity.state != ViewState.FEATURES && activity.state != ViewState.SPLASH) {
            activity.setState(ViewState.ERROR);
        }
        activity.backState = ViewState.ERROR;
    }

    /**
     * Kliknięcie obsługiwane przez WebView
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector's return value is ignored and the event always reaches super, so scrolling
        // and taps in the page still work while flings are also watched.
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    /**
     * Swipe w lewo i w prawo
     */
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
            // A fling counts as a swipe when it is more horizontal than vertical, travels more
            // than 100 px and moves faster than 100 px/s horizontally. For example, a fling from
            // (50,200) to (250,230) has deltaX 200 against a vertical change of 30; at a speed of
            // 300 it sends SWIPE_RIGHT and consumes the event.
            float deltaX = end.getX() - start.getX();
            if (Math.abs(end.getY() - start.getY()) < Math.abs(deltaX) && Math.abs(deltaX) > 100.0F && Math.abs(velocityX) > 100.0F) {
                if (deltaX > 0.0F) {
                    loadAction(JsAction.SWIPE_RIGHT);
                }
                else {
                    loadAction(JsAction.SWIPE_LEFT);
                }
                return true;
            }
            return false;
        }

        @Override
        public boolean onDown(MotionEvent event) {
            // Returning true from onDown is needed; if it returned false, GestureDetector would
            // not report the later fling for that gesture.
            return true;
        }
    }

    private void setAuthCookies(TokenData tokenData) {
        // The cookie is written as acn=<accountCookie> on whatever cookie domain the config holds
        // at the time of the call.
        String cookieValue = String.format("acn=%s", tokenData.accountCookie);
        String cookieDomain = AppConfig.current.cookieDomain;
        CookieManager.getInstance().setCookie(cookieDomain, cookieValue);
        a.d.a("acn cookie set");
        a.d.a("cookieDomain=%s", AppConfig.current.cookieDomain);
    }

    /**
     * Writes the three fixed flag cookies to the configured cookie domain; it is called both at
     * construction and before the auth cookie of each token login.
     */
    public final void setDefaultCookies() {
        CookieManager cookieManager = CookieManager.getInstance();

        String cookieDomain = AppConfig.current.cookieDomain;

        String cookieInplCookie = "inpl_cookie=1";
        cookieManager.setCookie(cookieDomain, cookieInplCookie);

        String cookieInplMailCac = "inpl_mail_cac=1";
        cookieManager.setCookie(cookieDomain, cookieInplMailCac);

        String cookieMobileApp = "in-mobile-app=4";
        cookieManager.setCookie(cookieDomain, cookieMobileApp);
    }

    /**
     * Ustaw ciasteczka
     *
     * @param tokenData zestaw otrzymanych danych
     */
    private void setCookieForTokenLoginMethod(TokenData tokenData) {
        // Order: base cookies, then the account cookie, then sync() so the cookie store is written
        // out before the login page is requested.
        setDefaultCookies();
        setAuthCookies(tokenData);
        cookieSyncManager.sync();
    }

    /**
     * Ustawienie adresow stron serwisu
     *
     * @param tokenData zestaw otrzymanych danych
     */
    private void setEnvVariablesForTokenLoginMethod(TokenData tokenData) {
        // Changes the shared global config, so every later cookie write in the app uses the domain
        // from this token.
        AppConfig.current.cookieDomain = tokenData.config.getCookieDomain();

        JsonElement urls = tokenData.urls;
        String uploadUrl = null;
        // When urls is not a JSON object, nothing is parsed and the previous upload host stays.
        if (urls.isJsonObject()) {
            JsonObject urlsObject = urls.getAsJsonObject();
            Type urlMapType = new UrlMapType().getType();
            // Reads the "upload" entry of the URL map; a missing key gives null.
            uploadUrl = (String) ((HashMap) new Gson().fromJson(urlsObject, urlMapType)).get("upload");
        }
        // Only a present upload URL replaces the old one. shouldOverrideUrlLoading compares hosts
        // with this value to decide which links are downloads.
        if (uploadUrl != null) {
            AppConfig.current.uploadHost = uploadUrl;
        }
    }

    /**
     * Wykonaj akcję w WebView
     *
     * @param action typ akcji
     * @param params parametry przekazane do akcji
     */
    public void loadAction(JsAction action, Object... params) {
        // Builds a script from a string resource and hands it to loadUrl. Actions without a params
        // format use the key-only template; otherwise params are first run through the action's
        // format. For example, a format of "%s,%d" with params ("x", 3) gives the text x,3 before
        // it is put into the template.
        a.d.a("loadUri: %s", action);

        try {
            String js;
            String jsKey = action.key;
            String jsParams = action.paramsFormat;

            // With a null paramsFormat, any params passed in are ignored.
            if (jsParams != null) {
                String formattedParams = String.format(jsParams, params);
                js = getContext().getString(R.string.webViewJsKeyWithParams, jsKey, formattedParams);
            }
            else {
                js = getContext().getString(R.string.webViewJsKey, jsKey);
            }

            a.d.a("loadUri: %s", js);
            loadUrl(js);
        }
        catch (MissingFormatArgumentException e) {
            a.d.a(e);
        }
    }

    /**
     * Zamien tekst na postac literalu napisu JS wstawianego w adres javascript:
     *
     * @param value tekst do wstawienia
     * @return tekst z zamienionymi znakami specjalnymi
     */
    private static String escapeJsString(String value) {
        // Null passes through as null, so loadAction formats it as the text null.
        if (value == null) {
            return null;
        }
        // Escapes everything that could end a quoted or template JS string or change the script:
        // quotes, backslash, backtick and $, line breaks, % (as \x25, so URL decoding of the
        // script cannot alter it) and < (as \x3c). For example, a'b% becomes a\'b\x25.
        StringBuilder sb = new StringBuilder(value.length());
        for (char c : value.toCharArray()) {
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '`': sb.append("\\`"); break;
                case '$': sb.append("\\$"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '%': sb.append("\\x25"); break;
                case '<': sb.append("\\x3c"); break;
                default:
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') {
                        sb.append(String.format("\\u%04x", (int) c));
                    }
                    else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }

    /**
     * WebClient z metodami wywoływanymi po w trakcie ładowania strony
     */
    public class PageWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            // A non-blank page counts as loaded only when the state is not ERROR and its URL has
            // no error code; a URL with an error code goes to the HTTP error handling.
            a.d.a("onPageFinished %s", url);

            // The page loaded by markError and resetPage finishes here; skipping it keeps the
            // ERROR state and avoids a cookie flush for it.
            if ("about:blank".equals(url)) {
                return;
            }

            if (loadState != LoadState.ERROR) {
                int code = WebRequest.getErrorCode(url);

                if (code == -1) {
                    loadState = LoadState.READY;
                }
                else {
                    handleHttpError(BaseWebView.this, code);
                }
            }

            // zapisz cookies
            CookieManager.getInstance().flush();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            a.d.a("onReceivedError %s", failingUrl);

            handleLoadError(BaseWebView.this, errorCode, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // jesli konfiguracja na to pozwala, akceptuj certyfikaty mimo bledow
            if (AppConfig.current.ignoreSslErrors) {
                handler.proceed();
            }
            else {
                super.onReceivedSslError(view, handler, error);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Decides where a navigation goes. A mailto link opens the composer. Allowed URLs go
            // through auth-error, HTTP-error and upload-host checks. Other hosts open in an in-app
            // browser for payment pages or in the system browser otherwise. A return of false lets
            // the WebView load the URL itself.
            a.d.a("shouldOverrideUrlLoading %s", url);

            MailDraft mail = new MailDraft();
            // Group 1 is everything between mailto: and the first ?, case-insensitively; for
            // mailto:X?subject=Y it yields X, and the query part is dropped.
            Pattern pattern = Pattern.compile("mailto:([^?]*).*", Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(url);

            if (matcher.matches()) {
                mail.to = matcher.group(1);
            }

            // When a recipient was found, the link is consumed and the composer opens in the page
            // instead.
            if (!mail.isEmpty()) {
                BaseWebView.this.composeMail(mail);
                return true;
            }
            else if ("link.portal.example".equals(Uri.parse(url).getHost())) {
                // For the redirect host, the target is the text after the first "l=". It is
                // URL-decoded only when it points at the mail host string, and the decoded URL
                // then goes through the allowed-host check below.
                String target = url.substring(url.indexOf("l=") + 2);

                if (target.contains("mail.portal.example")) {
                    try {
                        url = URLDecoder.decode(target, "UTF-8");
                    }
                    catch (UnsupportedEncodingException e) {
                        a.d.a(e);
                    }
                }
            }

            // Allowed URLs are checked only when the state is not ERROR; during ERROR they fall
            // through to the final return and are blocked.
            if (WebRequest.isAllowedUrl(url, allowedHosts)) {
                if (loadState != LoadState.ERROR) {
                    UrlError error = null;

                    // jesli aplikacja dostała error to zrób nowy request z tokenem z refresh tokena
                    if (AppConfig.isAuthErrorUrl(url)) {
                        Uri uri = Uri.parse(url);

                        String errorCode = uri.getQueryParameter("code");
                        int code = Integer.parseInt(Objects.requireNonNull(errorCode));
                        String errorMessage = uri.getQueryParameter("error");

                        error = new UrlError(code, errorMessage);
                    }

                    // sprawdz czy niepoprawny status
                    int responseCode = WebRequest.getErrorCode(url);

                    if (error != null) {
                        // On 401, a refresh request is built from the stored account's refresh
                        // token and the configured client id; the stored account must be a
                        // TokenAccount.
                        if (error.code == 401) {
                            TokenAccount tokenAccount = (TokenAccount) AppPreferences.getInstance(BaseWebView.this.getContext()).getAccount();
                            Account account = tokenAccount;
                            a.d.a("-- auth refresh token --");

                            CRefreshTokenData data = CRefreshTokenData.builder()
                                    .clientId(AppConfig.current.clientId)
                                    .refreshToken(tokenAccount.tokenData.refreshToken)
                                    .build();
                            Single<TokenResult> refreshRequest = ApiException.mapErrors(ApiClient.INSTANCE.services.auth.refreshToken(data));

                            // A refresh that is still running is not duplicated; the exception is
                            // only logged and the URL is still consumed.
                            if (loginDisposable != null) {
                                UnsupportedOperationException exception = new UnsupportedOperationException("Too early!");
                                a.d.a(exception);
                            }
                            else {
                                // The network call runs on io and its result arrives on the main
                                // thread; both callbacks dispose and clear loginDisposable.
                                loginDisposable = refreshRequest
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(response -> loginWithResult(account, response),
                                                throwable -> onLoginError(account, throwable));
                            }
                        }
                        else {
                            // Any auth error code other than 401 blanks the page, stops the timers
                            // and shows a fixed generic message.
                            markError();
                            MainActivity ma = (MainActivity) getContext();
                            ma.cancelLoadingTimeout();
                            ma.cancelServedStateCheck();

                            ma.layout.loginView.showErrorMessage("Wystąpił nieoczekiwany błąd");
                        }

                        // Auth error URLs are never loaded, whichever branch handled them.
                        return true;
                    }
                    else if (responseCode != -1) { // obsłuż błędy http
                        // A URL carrying an HTTP error code is consumed and reported instead of
                        // being loaded.
                        handleHttpError(BaseWebView.this, responseCode);
                        return true;
                    }
                    else {
                        String fileHost = Uri.parse(url).getHost();

                        // Links on the configured upload host are downloaded through
                        // DownloadManager instead of opening in the view.
                        if (AppConfig.current.uploadHost.equals(fileHost)) {
                            downloadFile(url);

                            return true;
                        }

                        return false;
                    }
                }
            }
            else {
                // A link on the payment host opens in the in-app browser unless its extension is
                // pdf; a pdf from that host falls through to the system browser.
                String host = Uri.parse(url).getHost();
                boolean paymentPage = "bills.portal.example".equals(host);
                boolean isPdf = MimeTypeMap.getFileExtensionFromUrl(url).equalsIgnoreCase("pdf");

                if (paymentPage && !isPdf) {
                    MailUtils.openInAppBrowser(BaseWebView.this.getContext(), url);

                    // The params map is empty here, so the loops around sendEvent do nothing; they
                    // would set params for this one event and remove them afterwards.
                    String[] path = {"platnosci", "klik", "zaplac"};
                    Map<String, String> params = Collections.emptyMap();
                    StatsTracker.INSTANCE.trackEvent("platnosci_zaplac");
                    a.d.a("sendEvent, iwa: %s", Arrays.toString(path));
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        IwaTracker.INSTANCE.setParam(entry.getKey(), entry.getValue());
                    }
                    IwaTracker.INSTANCE.sendEvent(path);
                    for (String key : params.keySet()) {
                        IwaTracker.INSTANCE.removeParam(key);
                    }
                }
                else {
                    // The newsfeed marker is replaced with event_id=<current millis> before the
                    // URL leaves the app. For example, at time 12345 the text
                    // pl_obsalix_poczta_url_type=newsfeed becomes event_id=12345, and the tracked
                    // path gets 12345 and the first UUID match, or "unknown" when there is none.
                    if (url.contains("pl_obsalix_poczta_url_type=newsfeed")) {
                        String eventId = String.valueOf(System.currentTimeMillis());
                        Matcher uuidMatcher = MailUtils.UUID_PATTERN.matcher(url);
                        String uuid = uuidMatcher.find() ? uuidMatcher.group(1) : null;
                        url = url.replace("pl_obsalix_poczta_url_type=newsfeed", "event_id=" + eventId);

                        String[] path = {"newsfeed", "klik", eventId, uuid != null ? uuid : "unknown"};
                        Map<String, String> params = Collections.emptyMap();
                        a.d.a("sendEvent, iwa: %s", Arrays.toString(path));
                        for (Map.Entry<String, String> entry : params.entrySet()) {
                            IwaTracker.INSTANCE.setParam(entry.getKey(), entry.getValue());
                        }
                        IwaTracker.INSTANCE.sendEvent(path);
                        for (String key : params.keySet()) {
                            IwaTracker.INSTANCE.removeParam(key);
                        }
                    }
                    //poza scope aplikacji
                    MailUtils.openInBrowser(BaseWebView.this.getContext(), url);
                }

                // External links are always consumed, so the WebView never loads them itself.
                return true;
            }

            // Reached only for allowed URLs while loadState is ERROR, which blocks navigation
            // until the next loadRequest.
            return true;
        }
    }

    /**
     * Interfejs wystawiony dla webview
     */
    public class WebAppInterface {

        public final MainActivity getActivity() {
            // Every bridge call assumes the view is hosted in MainActivity.
            return ((MainActivity) BaseWebView.this.getContext());
        }

        /**
         * Bridge methods are called on a WebView background thread, not the UI thread, so all view
         * and activity work is posted here first.
         */
        public final void runOnUi(Runnable runnable) {
            getActivity().runOnUiThread(runnable);
        }

        /**
         * Renderer skonczył AJAXA i ładowanie kontrolowane przez JS
         */
        @JavascriptInterface
        public void renderReady() {
            // Finishes the login once the page reports it has rendered. It sends the consent and
            // IWA values, and then, unless the activity shows ERROR, either just marks the view
            // ready (when already READY) or runs the full completion: saving the account, handling
            // the launch intent, switching screens and offering the rating dialog.
            runOnUi(() -> {
                a.d.a("WebAppInterface.renderReady()");

                //wysylka parametrow reklamowych
                BaseWebView view = BaseWebView.this;
                // The second element of the consent keywords pair is sent as the action's single
                // parameter.
                view.loadAction(JsAction.SET_RODO_PARAM, new Object[]{RodoConsent.getInstance(view.getContext()).getKeywords().second});

                BaseWebView.this.loadAction(JsAction.SET_IWA_GUID, IwaTracker.INSTANCE.session.guid);

                // In ERROR state, nothing after the two actions above happens: the screen stays on
                // the error and the view is not marked ready.
                if (getActivity().state != ViewState.ERROR) {
                    if (getActivity().state != ViewState.READY) {
                        MainActivity activity = getActivity();

                        // widok ma już dane co do zrobienia więc wyłącz timery
                        activity.cancelLoadingTimeout();
                        // Both timers are stopped before any state change, so neither fires after
                        // the page has reported it is ready.
                        activity.cancelServedStateCheck();

                        v.a.a.b.a(activity);
                        a.d.a("onLoggedIn");

                        // currentAccount is used once and cleared below, so a later renderReady
                        // does not save the same account again.
                        Account account = activity.currentAccount;
                        if (account != null) {
                            LoginView loginView = activity.layout.loginView;

                            // zapamietaj login do podpowiedzi
                            String login = account.getLogin();
                            // An empty login skips suggestions. When the requiredDomain resource
                            // is not empty, only the part before @ is stored; for example,
                            // user@domain is stored as user.
                            if (!login.isEmpty()) {
                                if (!loginView.getContext().getString(R.string.requiredDomain).isEmpty()) {
                                    login = account.getEmail().split("@")[0];
                                }
                                AppPreferences appPreferences = AppPreferences.getInstance(loginView.getContext());
                                HashSet<String> suggestEmails = new HashSet<>(Arrays.asList(appPreferences.getSuggestEmails()));
                                // HashSet.add returns false for a login already present, so
                                // duplicates cause no preference write.
                                if (suggestEmails.add(login)) {
                                    appPreferences.preferences.edit().putStringSet(appPreferences.context.getString(R.string.suggestEmails), suggestEmails).apply();
                                }
                                loginView.binding.emailInput.refreshSuggestions();
                            }

                            // zapisz dane konta
                            if (account.hasCredentials()) {
                                AppPreferences appPreferences = AppPreferences.getInstance(loginView.getContext());
                                String email = account.getEmail();
                                String savedEmail = appPreferences.preferences.getString("accountEmail", "");
                                // The account counts as changed when nothing was saved yet or the
                                // saved email differs ignoring case; for example, A@x saved and
                                // a@x logging in is not a change.
                                boolean accountChanged = savedEmail.isEmpty() || savedEmail.compareToIgnoreCase(email) != 0;

                                SharedPreferences.Editor editor = appPreferences.preferences.edit();
                                // Token accounts store their token data as JSON; other accounts
                                // store the email with the password encrypted by MailUtils.
                                if (account instanceof TokenAccount) {
                                    TokenData tokenData = ((TokenAccount) account).tokenData;
                                    editor.putString("sTokenData", new Gson().toJson(tokenData)).putString("accountEmail", account.getEmail());
                                }
                                else {
                                    editor.putString("accountEmail", account.getEmail()).putString("accountPass", MailUtils.encryptPassword(account.getPassword()));
                                }
                                editor.apply();

                                String accountEmail = account.getEmail();
                                String userId;
                                // The IWA user id becomes null when the email or the id derived
                                // from it is empty; UserAnalytics below receives the derived id as
                                // it is.
                                if (accountEmail.isEmpty() || (userId = MailUtils.userIdFromEmail(accountEmail)).isEmpty()) {
                                    userId = null;
                                }
                                IwaTracker.INSTANCE.setUserId(userId);

                                String identifier = MailUtils.userIdFromEmail(account.getEmail());
                                UserAnalytics.tracker.setUserId(identifier);

                                // The change handler runs only after the new email has been
                                // written, so it sees the new account in preferences.
                                if (accountChanged) {
                                    AccountChange.onAccountChanged(loginView.getContext());
                                }

                                AppPreferences registration = AppPreferences.getInstance(loginView.getContext());
                                // Push registration is queued only until the registered flag is
                                // set; a failure to queue is logged and does not stop the login.
                                if (!registration.preferences.getBoolean(registration.context.getString(R.string.prefIsRegistered), false)) {
                                    try {
                                        FCMRegisterWork.enqueue();
                                    }
                                    catch (Exception exception) {
                                        a.d.a(exception);
                                    }
                                }
                            }
                            activity.currentAccount = null;
                        }

                        // Launch-intent work runs once per activity, because intentStateProcessed
                        // becomes true below. The first matching case wins: a draft built from the
                        // intent, then reply, delete, show message, show folder, then share or
                        // view actions. The rating prompt is allowed only when none of them
                        // matched.
                        if (!activity.intentStateProcessed) {
                            activity.ratingPromptAllowed = false;
                            MailDraft draft = h.a(activity.getIntent());
                            if (!draft.isEmpty()) {
                                // Clearing the extras keeps the same intent from triggering the
                                // action again.
                                activity.getIntent().replaceExtras((Bundle) null);
                                activity.layout.webView.composeMail(draft);
                            }
                            else if (activity.getIntent().hasExtra("messageToReplyId")) {
                                String val = activity.getIntent().getStringExtra("messageToReplyId");
                                // Ids from the intent are escaped before they are placed inside
                                // the script.
                                activity.layout.webView.loadAction(JsAction.REPLY_MESSAGE, escapeJsString(val));
                                activity.getIntent().replaceExtras((Bundle) null);
                            }
                            else if (activity.getIntent().hasExtra("messageToDeleteId")) {
                                String val = activity.getIntent().getStringExtra("messageToDeleteId");
                                activity.layout.webView.loadAction(JsAction.DELETE_MESSAGE, escapeJsString(val));
                                activity.getIntent().replaceExtras((Bundle) null);
                            }
                            else if (activity.getIntent().hasExtra("messageToShowId")) {
                                String messageId = activity.getIntent().getStringExtra("messageToShowId");
                                // A missing folder extra gives 0; on its own, folder 0 makes
                                // openFolder show the folders list.
                                int folder = activity.getIntent().getIntExtra("folderToShowId", 0);
                                activity.layout.webView.openMessage(messageId, folder);
                                activity.getIntent().replaceExtras((Bundle) null);
                            }
                            else if (activity.getIntent().hasExtra("folderToShowId")) {
                                int folder = activity.getIntent().getIntExtra("folderToShowId", 0);
                                activity.layout.webView.openFolder(folder);
                                activity.getIntent().replaceExtras((Bundle) null);
                            }
                            else if (("android.intent.action.SEND".equals(activity.getIntent().getAction()) ||
                                     "android.intent.action.SEND_MULTIPLE".equals(activity.getIntent().getAction()) ||
                                     "android.intent.action.VIEW".equals(activity.getIntent().getAction()))
                                    && !activity.getIntent().hasExtra("shareAlreadyHandled")) {
                                activity.layout.webView.handleIntent(activity.getIntent());
                                activity.getIntent().putExtra("shareAlreadyHandled", true);
                            }
                            else {
                                activity.ratingPromptAllowed = true;
                            }
                        }

                        // The FEATURES and NEWS screens stay on top, but backState becomes READY
                        // so leaving them shows the mailbox.
                        if (activity.state != ViewState.FEATURES && activity.state != ViewState.NEWS) {
                            activity.setState(ViewState.READY);
                        }

                        activity.backState = ViewState.READY;

                        RodoConsent.showConsentInfo(activity, R.color.rodoColor);

                        activity.intentStateProcessed = true;

                        AppPreferences.getInstance(activity).onLoginCompleted();

                        // The dialog is shown only when allowed, due, not already added under its
                        // tag and the activity is not finishing; an IllegalStateException from
                        // show() is logged instead of thrown.
                        if (activity.ratingPromptAllowed && RatingDialog.shouldShow(activity)) {
                            Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("askForRating");
                            if (prev == null) {
                                DialogFragment newFragment = new RatingDialog();
                                if (!activity.isFinishing()) {
                                    try {
                                        newFragment.show(activity.getSupportFragmentManager(), "askForRating");
                                    }
                                    catch (IllegalStateException exception) {
                                        a.d.b(exception, "newFragment.show() error");
                                    }
                                }
                            }
                        }

                        // Marking the view ready runs any action that was waiting for it.
                        BaseWebView.setReady(BaseWebView.this, true);
                    }
                    else {
                        // The view was already READY, so only the screen and the ready flag are
                        // refreshed.
                        getActivity().setState(ViewState.READY);
                        BaseWebView.setReady(BaseWebView.this, true);
                    }
                }
            });
        }

        /**
         * Serwer wysłał komendę wysyłki Gemiusa
         */
        @JavascriptInterface
        public void sendGemiusHit() {
            runOnUi(() -> {
                a.d.a("WebAppInterface.sendGemiusHit()");

                StatsTracker.INSTANCE.sendGemiusHit();
            });
        }

        /**
         * Identyfikator aplikacji natywnej
         */
        @JavascriptInterface
        public String getNativeAppIdent() {
            return "pl.obsalix.poczta_next:1900020818";
        }

        /**
         * Serwer wysłał komendę wyloguj
         */
        @JavascriptInterface
        public void logout() {
            // Records the logout event, then hands over to the activity's logout.
            runOnUi(() -> {
                a.d.a("WebAppInterface.logout()");

                MainActivity activity = getActivity();

                String[] path = {"wylogowanie", "klik"};
                Map<String, String> params = Collections.emptyMap();
                StatsTracker.INSTANCE.trackEvent("wylogowanie_klik");
                a.d.a("sendEvent, iwa: %s", Arrays.toString(path));
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    IwaTracker.INSTANCE.setParam(entry.getKey(), entry.getValue());
                }
                IwaTracker.INSTANCE.sendEvent(path);
                for (String key : params.keySet()) {
                    IwaTracker.INSTANCE.removeParam(key);
                }

                v.a.a.b.a(activity);
                activity.finishLogout();
            });
        }

        /**
         * Serwer wysłał info o wylogowaniu
         */
        @JavascriptInterface
        public void logoutStatus(boolean logoutResult) {
            runOnUi(() -> {
                // The result value is only logged; onLogoutStatus is called whether it is true or
                // false.
                a.d.a("WebAppInterface.logoutStatus(%b)", logoutResult);

                MainActivity activity = getActivity();
                a.d.a("onLogoutStatus: %b", logoutResult);
                activity.onLogoutStatus();
            });
        }

        /**
         * Serwer wysłał komendę uruchomienia wyboru pliku
         */
        @JavascriptInterface
        public void onChooseFiles(String recipient, String messageId, int folder) {
            runOnUi(() -> {
                a.d.a("WebAppInterface.onChooseFiles(" + recipient + "," + messageId + "," + folder + ")");

                // The target is stored on the activity before the chooser opens, because the
                // picked files come back later in the activity result for request code 1. The
                // recipient argument goes into pendingFolderName.
                getActivity().pendingFolderName = recipient;
                getActivity().pendingMessageId = messageId;
                getActivity().pendingFolderId = folder;

                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                getActivity().startActivityForResult(
                        Intent.createChooser(intent, getActivity().getString(R.string.attachmentActivityChooser)),
                        1);
            });
        }

        /**
         * Serwer wysłał info o zmianie ilości nieprzeczytanych wiadomości
         */
        @JavascriptInterface
        public void onUnreadCountChange(int count) {
            // The count is only logged; no badge or state is updated here.
            runOnUi(() -> a.d.a("WebAppInterface.onUnreadCountChange(" + count + ")"));
        }

        /**
         * Serwer wysłał info o zamknięciu okna komponowania i ścieżkę do załączników
         */
        @JavascriptInterface
        public void onCompositionComplete(String attachmentsPath, String messageId) {
            runOnUi(() -> {
                a.d.a("WebAppInterface.onCompositionComplete(" + attachmentsPath + "," + messageId + ")");

                // Uploads the files shared in the launch intent to the message, with folder id 0.
                handleSharedFiles(messageId, attachmentsPath, 0);
            });
        }

        /**
         * Serwer poprosił o usunięcie sesji
         */
        @JavascriptInterface
        public void sessionExpired() {
            runOnUi(() -> {
                a.d.a("WebAppInterface.sessionExpired()");

                MainActivity activity = getActivity();
                activity.cancelLoadingTimeout();
                activity.cancelServedStateCheck();

                // With stored credentials the login is repeated with the loading screen; otherwise
                // the login screen is shown.
                Account account = AppPreferences.getInstance(activity).getAccount();
                if (account.hasCredentials()) {
                    activity.layout.webView.logIn(account, true);
                }
                else {
                    activity.setState(ViewState.LOGIN);
                }
            });
        }

        /**
         * Serwer poprosił o pokazanie ekranu ustawień
         */
        @JavascriptInterface
        public void showSettings() {
            runOnUi(() -> {
                a.d.a("WebAppInterface.showSettings()");

                getActivity().setState(ViewState.SETTINGS);
            });
        }

        /**
         * Serwer wysłał info o tym że użytkownik ma konto premium
         */
        @JavascriptInterface
        public void renderReady(int isPremium) {
            runOnUi(() -> {
                a.d.a("WebAppInterface.renderReady(%s)", isPremium);

                // Only the value 1 means premium; any other value is stored as false.
                boolean isPremiumAccount = isPremium == 1;

                String keywords = RodoConsent.getInstance(BaseWebView.this.getContext()).getKeywords().toString();
                a.d.a("WebAppInterface.renderReady -> keywords = %s", keywords);

                AppPreferences.getInstance(BaseWebView.this.getContext()).preferences.edit().putBoolean("isPremiumAccount", isPremiumAccount).apply();

                // The account keyword is set before renderReady runs, so later consent keyword
                // lookups reflect the premium flag.
                RodoConsent.getInstance(BaseWebView.this.getContext()).accountKeyword = NextApplication.premiumKeyword(isPremiumAccount);

                // Already on the UI thread, Activity.runOnUiThread runs the action at once, so the
                // completion of renderReady happens inline here.
                renderReady();
            });
        }

        /**
         * Serwer wysłał statystykę
         *
         * @param siteSection sekcja witryny
         * @param landingPage podstrona
         * @param trackerId AT tracker id
         */
        @JavascriptInterface
        public void hitIWA(String siteSection, String landingPage, String trackerId) {
            runOnUi(() -> {
                a.d.a("WebAppInterface.hitIWA(" + siteSection + ", " + landingPage + ", " + trackerId + ")");
                // Forwards the section, page and tracker id to IwaTracker unchanged.
                IwaTracker.INSTANCE.hit(siteSection, landingPage, trackerId);
            });
        }

        /**
         * Serwer zgłosił błąd połączenia
         */
        @JavascriptInterface
        public void connectionError() {
            runOnUi(() -> {
                a.d.a("WebAppInterface.connectionError()");
                // Ignored when the view is already in ERROR; otherwise the error page is shown for
                // the current URL.
                handleError();
            });
        }

        /**
         * Przenieś aplikację w tło
         */
        @JavascriptInterface
        public void appClose() {
            runOnUi(() -> {
                a.d.a("WebAppInterface.appClose()");
                // With false, the task is moved to the back only when this activity is the root of
                // its task.
                getActivity().moveTaskToBack(false);
            });
        }
    }

    /**
     * Obsługa błędu po stronie aplikacji
     */
    public void handleError() {
        // An error already shown is not shown again, so the connectivity poller and the button
        // handlers stay as they are.
        if (loadState == LoadState.ERROR) {
            return;
        }

        String url = getUrl();

        a.d.a("onError: %s", url);

        // Code -1 is passed because no WebView error code exists here; the current URL becomes the
        // retry target.
        showErrorPage(-1, getUrl());
    }

    /**
     * Wyczyść stronę i anuluj trwające zlecenia pobierania
     */
    public void resetPage() {
        loadUrl("about:blank");
        DownloadHelper helper = downloadHelper;
        // A disposed CompositeDisposable disposes anything added to it later, so a new one must
        // replace it for future downloads.
        helper.disposables.dispose();
        helper.disposables = new CompositeDisposable();
    }

    /**
     * Obsługa pobierania pliku z podanego adresu URL
     *
     * @param url adres URL pliku do pobrania
     */
    public void downloadFile(String url) {
        // When DownloadManager is disabled, a toast appears and its app settings page opens, or
        // the app list if that page is missing. Otherwise, on API 23 to 28 without write
        // permission, the permission is requested and the URL saved for later; in every other case
        // the download is queued.
        DownloadHelper helper = downloadHelper;
        Activity context = (Activity) getContext();
        String fileName = MailUtils.getFileName(url);

        if (!MailUtils.isDownloadManagerEnabled(NextApplication.appContext)) {
            Toast.makeText(NextApplication.appContext, R.string.downloadManagerDisbaled, Toast.LENGTH_LONG).show();
            Context appContext = NextApplication.appContext;
            try {
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("package:com.android.providers.downloads"));
                appContext.startActivity(intent);
            }
            catch (ActivityNotFoundException e) {
                a.d.a(e);
                appContext.startActivity(new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
        else {
            MainActivity activity = (MainActivity) context;
            int sdk = Build.VERSION.SDK_INT;
            boolean canWrite;
            // A result other than 0 (PERMISSION_GRANTED) means the permission is missing; from API
            // 29 this check is skipped.
            if (sdk >= 23 && sdk < 29 && ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                // The URL is saved so the download can be started again once the permission result
                // for request code 1 arrives.
                activity.pendingDownloadUrl = url;
                canWrite = false;
            }
            else {
                canWrite = true;
            }

            if (canWrite) {
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                // DownloadManager does not share the WebView's cookie store, so the session
                // cookies for this URL are sent as a header.
                request.addRequestHeader("Cookie", CookieManager.getInstance().getCookie(url));
                if (Build.VERSION.SDK_INT < 29) {
                    // Media scanning is requested only below API 29.
                    request.allowScanningByMediaScanner();
                }
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                try {
                    // When the public Downloads directory cannot be used, the exception is logged
                    // and the request is queued without this destination.
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
                }
                catch (IllegalStateException e) {
                    a.d.c(e);
                }

                DownloadManager downloadManager = (DownloadManager) NextApplication.appContext.getSystemService(Context.DOWNLOAD_SERVICE);
                // Queuing runs on io; the download id is delivered to the helper on the main
                // thread, and resetPage can cancel a pending subscription.
                helper.disposables.add(Single.fromCallable(() -> DownloadHelper.enqueue(downloadManager, request))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(downloadId -> helper.onDownloadEnqueued(url, downloadId)));
            }
        }
    }

    /**
     * Komponuj nowego maila
     *
     * @param mail mail do wykomponowania
     */
    public void composeMail(MailDraft mail) {
        // Only fields the draft reports as set go into the JSON; recipients are formatted by the
        // draft. For example, a draft with only subject Hi gives {"subject":"Hi"}.
        String mailJSON = null;

        try {
            JSONObject jsonObject = new JSONObject();

            if (mail.isSet(mail.to)) {
                jsonObject.put("to", mail.formatRecipients(mail.to));
            }

            if (mail.isSet(mail.cc)) {
                jsonObject.put("cc", mail.formatRecipients(mail.cc));
            }

            if (mail.isSet(mail.bcc)) {
                jsonObject.put("bcc", mail.formatRecipients(mail.bcc));
            }

            if (mail.isSet(mail.subject)) {
                jsonObject.put("subject", mail.subject);
            }

            if (mail.isSet(mail.body)) {
                jsonObject.put("body", mail.body);
            }

            mailJSON = jsonObject.toString();
        }
        catch (JSONException e) {
            a.d.a(e);
        }

        // If building the JSON fails, mailJSON stays null and is passed as the parameter.
        loadAction(JsAction.NEW_COMPOSITION_JSON, mailJSON);
    }

    /**
     * Obsługa treści przekazanej w intencie
     *
     * @param intent Intent do przechwycenia i obsłużenia
     */
    public void handleIntent(Intent intent) {
        // Checks in order: plain text with EXTRA_TEXT becomes the body; an email item type becomes
        // a full draft; the first ClipData item's text becomes the body; anything else opens an
        // empty composition.
        String content = null;

        //tekst
        String type = intent.getType();
        if (type != null && type.equals("text/plain")) {
            content = intent.getStringExtra(Intent.EXTRA_TEXT);

            if (content != null) {
                // Changing the action to VIEW stops handleSharedFiles from treating this intent as
                // a file share later.
                intent.setAction(Intent.ACTION_VIEW);
                loadAction(JsAction.NEW_COMPOSITION_BODY, escapeJsString(content));
                return;
            }
        }

        //mailto
        MailDraft mail;
        type = intent.getType();
        if (type != null && type.equals("vnd.android.cursor.item/email")) {
            // Builds the draft from the intent and opens it through composeMail.
            mail = h.a(intent);
            composeMail(mail);

            return;
        }

        //ClipData
        ClipData clipData = intent.getClipData();
        if (clipData != null && clipData.getItemCount() > 0) {
            // Only the first clip item is read; the others are ignored.
            CharSequence text = clipData.getItemAt(0).getText();

            if (text != null) {
                content = text.toString();
                loadAction(JsAction.NEW_COMPOSITION_BODY, escapeJsString(content));

                return;
            }
        }

        // Without stream extras there is nothing to attach, so the action becomes VIEW. With
        // streams it stays SEND, so onCompositionComplete can upload them once the composition
        // closes.
        if (intent.getParcelableExtra(Intent.EXTRA_STREAM) == null && intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM) == null) {
            intent.setAction(Intent.ACTION_VIEW);
        }

        loadAction(JsAction.NEW_COMPOSITION_EMPTY);
    }

    /**
     * Otwórz wiadomość
     *
     * @param messageId id wiadomości do otwarcia
     */
    public void openMessage(String messageId, int folderId) {
        // The message id is escaped because it is placed inside the script; the folder id is
        // passed as a number.
        loadAction(JsAction.OPEN_MESSAGE, escapeJsString(messageId), folderId);
    }

    /**
     * Otwórz folder
     *
     * @param folder id folderu do otwarcia
     */
    public void openFolder(int folder) {
        a.d.a("openFolder: %s", folder);

        // Folder 0 opens the folders list rather than a folder.
        if (folder == 0) {
            loadAction(JsAction.OPEN_FOLDERS_LIST);
        }
        else {
            loadAction(JsAction.OPEN_FOLDER, folder);
        }
    }

    /**
     * Obsługa załączników wysyłanych z aplikacji
     *
     * @param messageId    id wiadomości do ktorej dodajemy załączniki
     * @param attachPath   scieżka plików głównego folderu
     * @param folderId     id folderu
     */
    public void handleSharedFiles(String messageId, String attachPath, int folderId) {
        // Works on the activity's launch intent and does nothing unless its action is SEND or
        // SEND_MULTIPLE.
        Intent intent = ((MainActivity) getContext()).getIntent();
        // Used only for logging; a missing action is shown as the text null.
        String action = intent.getAction() != null ? intent.getAction() : "null";

        a.d.a(action);

        if (!Intent.ACTION_SEND.equals(intent.getAction())) {
            if (!Intent.ACTION_SEND_MULTIPLE.equals(intent.getAction())) {
                return;
            }

            // brak uprawnien do odczytu - zapamietaj dane i popros o uprawnienia
            MainActivity activity = (MainActivity) getContext();
            // Only SEND_MULTIPLE is checked for read permission. Without it, code 2 is requested
            // and the arguments are saved for a later retry, with attachPath stored in
            // pendingFolderName.
            if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") != 0) {
                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 2);
                activity.pendingMessageId = messageId;
                activity.pendingFolderName = attachPath;
                activity.pendingFolderId = folderId;
                return;
            }
        }

        if (Intent.ACTION_SEND_MULTIPLE.equals(intent.getAction())) {
            if (intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM) != null) {
                // The stream list size becomes the task's file count, and all streams are passed
                // to execute.
                new AttachmentUploadTask((MainActivity) getContext(), messageId, attachPath,
                        intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size(), folderId)
                        .execute(intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM).toArray());
            } else {
                // SEND_MULTIPLE without a stream list uploads nothing and logs an exception
                // instead.
                UnsupportedOperationException exception = new UnsupportedOperationException("Can't upload attachment - intent is empty");
                a.d.a(exception);
            }
        }
        else {
            // A single SEND always counts as one file, even if no stream extra is present.
            new AttachmentUploadTask((MainActivity) getContext(), messageId, attachPath, 1, folderId)
                    .execute(intent.getParcelableExtra(Intent.EXTRA_STREAM));
        }

        // Changing the action to VIEW keeps a second call from uploading the same files again.
        intent.setAction(Intent.ACTION_VIEW);
    }
}
