package app.util

import android.content.Context
import android.content.pm.PackageInfo
import android.webkit.WebView

/**
 * The package that provides the system WebView.
 */
object WebViewPackages {
    /** Null when no WebView provider is known. */
    @JvmStatic
    fun current(context: Context): PackageInfo? = WebView.getCurrentWebViewPackage()
}
