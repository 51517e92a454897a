package events

import android.os.Looper
import android.webkit.WebView
import app.web.RequestType
import com.google.gson.Gson
import logging.Logger2

/**
 * Sends requests from the app to the web mail page. A request runs the page's
 * `window.MobileAppRequest(code, args...)` with the request type's code() and the arguments as
 * JSON values (strings quoted and escaped, numbers and booleans as they are, null as null). The
 * page defines the function; until it does the call does nothing.
 */
object EventBus {
    private val gson = Gson()

    /**
     * Builds the script of one request, e.g. SET_WCAG with 1 and true gives
     * `window.MobileAppRequest&&window.MobileAppRequest("SET_WCAG",1,true);`.
     */
    @JvmStatic
    fun script(type: RequestType, vararg args: Any?): String {
        val call = StringBuilder("window.MobileAppRequest(").append(gson.toJson(type.code()))
        for (arg in args) {
            call.append(',').append(gson.toJson(arg))
        }
        return "window.MobileAppRequest&&" + call.append(");").toString()
    }

    /**
     * Runs the request in the page; off the main thread it is posted to the WebView first.
     */
    @JvmStatic
    fun post(webView: WebView, type: RequestType, vararg args: Any?) {
        val script = script(type, *args)
        Logger2.debug("page request: %s", script)
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.evaluateJavascript(script, null)
        } else {
            webView.post { webView.evaluateJavascript(script, null) }
        }
    }

    /** The main screen a view's context belongs to. */
    @JvmStatic
    fun findActivity(context: android.content.Context): app.main2.MainActivity {
        var current = context
        while (current !is app.main2.MainActivity) current = (current as android.content.ContextWrapper).baseContext
        return current
    }

    /**
     * A WebView in a layout must take focus, in touch mode too, or the page's text fields get no
     * keyboard.
     */
    @JvmStatic
    fun setup(webView: WebView, focusable: Boolean, focusableInTouchMode: Boolean) {
        webView.isFocusable = focusable
        webView.isFocusableInTouchMode = focusableInTouchMode
    }
}
