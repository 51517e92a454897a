package app.main2

import logging.Logger2

/**
 * Receives the FCM registration token fetched in MainActivity.onCreate and keeps it on the
 * activity, from where ActionClickListener (kind 3) copies it. A failed fetch keeps no token.
 */
class FcmTokenListener(@JvmField val kind: Int, @JvmField val activity: MainActivity) {
    fun onToken(token: String?) {
        Logger2.debug("FCM Token: %s", token)
        activity.fcmToken = token
    }
}
