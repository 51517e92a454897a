@file:JvmName("EventBus")

package app.ext

import android.webkit.WebView
import app.web.RequestType
import org.json.JSONArray
import org.json.JSONObject
import logging.Logger2

/**
 * Sends a request to the web mail page: the page's mobileAppRequest(code, args) is called with
 * the request's code and its arguments as a JSON array (JSON objects and arrays as they are,
 * anything else as a string, number or boolean).
 */
@JvmName("send")
fun WebView.business(type: RequestType, vararg args: Any?) {
    val params = JSONArray()
    for (arg in args) {
        params.put(
            when (arg) {
                null -> JSONObject.NULL
                is JSONObject, is JSONArray, is Boolean, is Number -> arg
                else -> arg.toString()
            }
        )
    }
    val script = "window.mobileAppRequest && window.mobileAppRequest(" +
        JSONObject.quote(type.code()) + "," + params + ");"
    Logger2.debug("page request %s", script)
    evaluateJavascript(script, null)
}
