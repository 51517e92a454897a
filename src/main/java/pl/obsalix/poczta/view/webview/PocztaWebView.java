package pl.obsalix.poczta.view.webview;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The app's WebView base: the web mail (MailWebView) and the pages of WebViewActivity. The page
 * tells the app's WebView from a browser by the user agent suffix set in updateUserAgent.
 */
public class PocztaWebView extends WebView {

    public PocztaWebView(Context context) {
        super(context);
    }

    public PocztaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PocztaWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Appends " PocztaNextApp/<version name>" to the default user agent, once.
     */
    public final void updateUserAgent() {
        String userAgent = getSettings().getUserAgentString();
        String suffix = " PocztaNextApp/" + versionName(getContext());
        if (userAgent == null) {
            userAgent = "";
        }
        if (!userAgent.endsWith(suffix)) {
            getSettings().setUserAgentString(userAgent + suffix);
        }
    }

    private static String versionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName != null ? info.versionName : "0";
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }
}
