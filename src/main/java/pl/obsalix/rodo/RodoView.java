package pl.obsalix.rodo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import pl.obsalix.poczta.NextApplication;

/**
 * The consent board of RodoActivity: a web view showing the board page, a progress bar while it
 * loads and the accept button under it. The page reports the user's choice through the
 * JavaScript interface "ConsentBoard" (saveConsents("s_an=1&s_pf=0..."), close()); the accept
 * button turns on every consent the board shows.
 */
public class RodoView extends LinearLayout {

    /**
     * Name of the board page's JavaScript interface.
     */
    public static final String BOARD_INTERFACE = "ConsentBoard";

    public RodoActivity activity;

    public Context context;

    public Button acceptButton;

    public ProgressBar progressBar;

    public WebView contentWebView;

    public Preferences preferences;

    public ViewType viewType;

    public Parcelable boardData;

    public int acceptButtonColor;

    /**
     * The address last loaded, for loading it again after an error.
     */
    public String contentUrl;

    public RodoView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.preferences = new Preferences(context);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        acceptButton = findViewById(R.id.pl_obsalix_rodosdk_rodoAcceptButton);
        progressBar = findViewById(R.id.pl_obsalix_rodosdk_rodoProgressBar);
        contentWebView = findViewById(R.id.pl_obsalix_rodosdk_rodoWebView);
        contentWebView.getSettings().setJavaScriptEnabled(true);
        contentWebView.getSettings().setDomStorageEnabled(true);
        contentWebView.addJavascriptInterface(new BoardInterface(), BOARD_INTERFACE);
        contentWebView.setWebViewClient(new BoardClient());
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                acceptAll();
            }
        });
    }

    /**
     * Shows the progress bar and loads the board.
     * @param url The board's address.
     */
    public void loadContentUrl(final String url) {
        contentUrl = url;
        progressBar.setVisibility(View.VISIBLE);
        contentWebView.loadUrl(url);
    }

    /**
     * Loads the last board again (the error dialog's try again).
     */
    public void reload() {
        if (contentUrl != null) {
            loadContentUrl(contentUrl);
        }
    }

    /**
     * The accept button: every consent the board shows is turned on.
     */
    public void acceptAll() {
        final Map<ConsentType, Boolean> choice = new EnumMap<>(ConsentType.class);
        for (ConsentType type : viewType == ViewType.SPLASH_ENABLE_ALL_VIEW
                ? RodoAppConnector.INSTANCE.getEnabledCheckboxes() : RodoAppConnector.INSTANCE.getCheckboxes()) {
            choice.put(type, true);
        }
        record(choice, "akceptacja");
    }

    /**
     * Stores the choice, reports it and closes the screen.
     * @param choice Consents with their new state.
     * @param action Analytics action.
     */
    public void record(final Map<ConsentType, Boolean> choice, final String action) {
        RodoAppConnector.saveConsents(choice);
        ((NextApplication) RodoAppConnector.INSTANCE.getApplication())
                .logRodo(action, viewType == null ? "" : viewType.getId());
        if (activity != null) {
            activity.clearAndFinish();
        }
    }

    /**
     * Parses the page's "key=1|0&..." answer; unknown keys are skipped.
     * @param query The page's answer.
     * @return Consents with their state.
     */
    public static Map<ConsentType, Boolean> parseChoice(final String query) {
        final Map<ConsentType, Boolean> choice = new EnumMap<>(ConsentType.class);
        for (String pair : query == null ? new String[0] : query.split("&")) {
            final String[] keyValue = pair.split("=", 2);
            final ConsentType type = ConsentType.fromKeyName(Uri.decode(keyValue[0]));
            if (type != null) {
                choice.put(type, keyValue.length == 2 && "1".equals(Uri.decode(keyValue[1])));
            }
        }
        return choice;
    }

    /**
     * The board page's interface; calls come on a background thread and run on the UI thread.
     */
    public final class BoardInterface {
        @JavascriptInterface
        public void saveConsents(final String query) {
            post(new Runnable() {
                @Override
                public void run() {
                    record(parseChoice(query), "zapis");
                }
            });
        }

        @JavascriptInterface
        public void close() {
            post(new Runnable() {
                @Override
                public void run() {
                    if (activity != null) {
                        activity.clearAndFinish();
                    }
                }
            });
        }
    }

    /**
     * Hides the progress bar when the page is in; a failed page opens the error dialog.
     */
    final class BoardClient extends WebViewClient {
        @Override
        public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(final WebView view, final String url) {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(final WebView view, final WebResourceRequest request,
                final WebResourceError error) {
            if (request.isForMainFrame()) {
                failed();
            }
        }

        @Override
        public void onReceivedHttpError(final WebView view, final WebResourceRequest request,
                final WebResourceResponse response) {
            if (request.isForMainFrame()) {
                failed();
            }
        }

        private void failed() {
            progressBar.setVisibility(View.GONE);
            if (activity != null) {
                activity.showErrorDialog();
            }
        }
    }

    /**
     * Where the consent module keeps its flags and the consents (the app's default preferences,
     * as RodoAppConnector reads them).
     */
    public static final class Preferences {
        public final SharedPreferences sharedPreferences;

        Preferences(final Context context) {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        }

        /**
         * The state of the consents asked for, as IWA custom variables: IWA name to "1" or "0".
         * @return The values.
         */
        public Map<String, String> getCheckedValues() {
            final Map<String, String> values = new LinkedHashMap<>();
            for (ConsentType type : ConsentType.values()) {
                if (RodoAppConnector.INSTANCE.getCheckboxes().contains(type)) {
                    values.put(type.getIwaName(), sharedPreferences.getBoolean(type.getPrefName(), false) ? "1" : "0");
                }
            }
            return values;
        }
    }
}
