/* Stand-in for the Huawei (HMS) push backend, which can't be had here: it does nothing. */
package hms

import android.content.Context
import app.push.PushProvider

class HmsPushProvider(context: Context) : PushProvider {
    override fun initialize() {}
    override fun logEvent(name: String) {}
}
