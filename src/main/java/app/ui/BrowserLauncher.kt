package app.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.TextView
import textlinks.convertTextWithURL
import validation.MessageHandler

/**
 * Opens links outside the app and answers what the system's notification settings decide.
 */
object BrowserLauncher {
    @JvmStatic
    fun openUrl(context: Context, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** Shows HTML text whose links, when tapped, are handed with their address to onClick. */
    @JvmStatic
    fun setLinkText(view: TextView, html: String, onClick: MessageHandler) {
        view.convertTextWithURL(html, onClick::onMessage)
    }

    /** From Android O the system's channels, not the app's switches, decide what is shown. */
    @JvmStatic
    fun hasNotificationChannels(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    @JvmStatic
    fun shouldNotify(): Boolean = hasNotificationChannels()

    @JvmStatic
    fun isAlertOnceRequired(): Boolean = hasNotificationChannels()
}
