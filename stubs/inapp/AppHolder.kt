/* Stand-in for Firebase In-App Messaging's data-collection helper under another name (inapp.AppHolder): the Firebase app whose settings it reads. */
package inapp

class AppHolder(@JvmField val app: App) {
    interface App {
        val context: Any
        fun ensureActive()
    }
}
