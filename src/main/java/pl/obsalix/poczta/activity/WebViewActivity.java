package pl.obsalix.poczta.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import api.ConfigHolder;
import app.main2.MobileAppBridge;
import app.messaging.CallbackDispatcher;
import app.web.ChromeClient;
import listeners.MultiClickListener;
import logging.Logger2;
import pl.obsalix.poczta.auth.api.pojo.in.SConfigData;
import pl.obsalix.poczta.view.webview.PocztaWebView;
import pl.obsalix.poczta_next.R;

/**
 * Shows one of the provider's pages (registration, settings pages, account deletion) in a WebView
 * of its own, with the "MobileAppConnector" bridge of MobileAppBridge. The page to show comes in
 * LINK_EXTRA; HIDE_TOOLBAR hides the close bar. Results for the caller: REGISTRATION_DATA (the
 * registration page's {user, pass} JSON), "logout" (the page went to the login form, e.g. after
 * the account was deleted) and EXTRA_CLOSE_SETTINGS (the page went back to the web mail).
 */
public class WebViewActivity extends AppCompatActivity {
    public static final String LINK_EXTRA = "LINK_EXTRA";
    public static final String HIDE_TOOLBAR = "HIDE_TOOLBAR";
    public static final String EXTRA_LOGOUT = "logout";
    public static final String EXTRA_CLOSE_SETTINGS = "EXTRA_CLOSE_SETTINGS";
    public static final String REGISTRATION_DATA = "REGISTRATION_DATA";

    /** The views of activity_web_view. */
    public static final class Binding {
        public final View toolbar;
        public final ImageButton closeButton;
        public final TextView titleView;
        public final PocztaWebView webView;

        Binding(AppCompatActivity activity) {
            toolbar = activity.findViewById(R.id.toolbar);
            closeButton = activity.findViewById(R.id.closeButton);
            titleView = activity.findViewById(R.id.titleView);
            webView = activity.findViewById(R.id.webView);
        }
    }

    /** Back goes back in the page's history, and closes the screen at its start. */
    public final class BackHandler extends OnBackPressedCallback {
        BackHandler() {
            super(true);
        }

        @Override
        public void handleOnBackPressed() {
            goBack();
        }

        public void goBack() {
            if (binding != null && binding.webView.canGoBack()) {
                binding.webView.goBack();
            } else {
                finish();
            }
        }
    }

    public Binding binding;

    /** The page's pending file chooser; ChromeClient (kind 1) sets it, the picker result answers it. */
    public ValueCallback<Uri[]> filePathCallback;

    /** Picks one image for the page's file chooser. */
    public final ActivityResultLauncher<Intent> imagePickerLauncher =
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CallbackDispatcher(5, this)::onActivityResult);

    private final BackHandler backHandler = new BackHandler();

    public final BackHandler getBackHandler() {
        return backHandler;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        binding = new Binding(this);
        Intent intent = getIntent();
        String link = intent.getStringExtra(LINK_EXTRA);
        binding.toolbar.setVisibility(intent.getBooleanExtra(HIDE_TOOLBAR, false) ? View.GONE : View.VISIBLE);
        binding.closeButton.setOnClickListener(new MultiClickListener(6, this));
        getOnBackPressedDispatcher().addCallback(this, backHandler);

        PocztaWebView webView = binding.webView;
        webView.updateUserAgent();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.addJavascriptInterface(new MobileAppBridge(this), "MobileAppConnector");
        webView.setWebChromeClient(new ChromeClient(this, 1));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return onNavigation(request.getUrl().toString());
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                binding.titleView.setText(view.getTitle());
            }
        });
        if (link == null) {
            Logger2.warn("WebViewActivity without %s", LINK_EXTRA);
            finish();
            return;
        }
        Logger2.debug("WebViewActivity loads %s", link);
        webView.loadUrl(link);
    }

    /**
     * The login form ends the page's session (logout); the web mail closes the settings. Any other
     * address loads here.
     */
    final boolean onNavigation(String url) {
        SConfigData config = ConfigHolder.storedConfigData();
        if (config == null) {
            return false;
        }
        if (startsWith(url, config.getLoginFormUrl())) {
            finishWithResult(new Intent().putExtra(EXTRA_LOGOUT, true));
            return true;
        }
        if (startsWith(url, config.getWebmailServiceHost()) || startsWith(url, config.getRedirectUrl())) {
            finishWithResult(new Intent().putExtra(EXTRA_CLOSE_SETTINGS, true));
            return true;
        }
        return false;
    }

    /** The registration page registered an account: its {user, pass} JSON goes back to log in. */
    public final void finishWithRegistration(String registerData) {
        finishWithResult(new Intent().putExtra(REGISTRATION_DATA, registerData));
    }

    private void finishWithResult(Intent data) {
        setResult(RESULT_OK, data);
        finish();
    }


    private static boolean startsWith(String url, String prefix) {
        return prefix != null && !prefix.isEmpty() && url.startsWith(prefix);
    }
}
