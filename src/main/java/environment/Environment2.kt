package environment

import appcontext.ContextProvider
import pl.obsalix.poczta_next.R

/**
 * The server environment: type 1 is production, type 0 the test one. Addresses and the client
 * come from settings (string resources, or the system properties poczta.apiUrl, poczta.authUrl,
 * poczta.clientId and poczta.clientSecret, which take precedence); so does the IWA traffic
 * server's web socket (iwaUrl, poczta.iwaUrl).
 */
class Environment2(val type: Int) {
    companion object {
        @JvmStatic
        var current: Environment2 = Environment2(1)
    }

    /** The stored preference value: 2 for the test environment, 1 for production. */
    fun id(): Int = if (type == 0) 2 else 1

    fun code(): Int = id()

    val displayName: String get() = if (type == 0) "test" else "production"

    val apiUrl: String get() = setting("poczta.apiUrl", R.string.apiUrl)
    val authUrl: String get() = setting("poczta.authUrl", R.string.authUrl)
    val clientId: String get() = setting("poczta.clientId", R.string.clientId)
    val clientSecret: String get() = setting("poczta.clientSecret", R.string.clientSecret)
    val iwaUrl: String get() = setting("poczta.iwaUrl", R.string.iwaUrl)

    private fun setting(property: String, res: Int): String =
        System.getProperty(property) ?: ContextProvider.appContext.getString(res)
}
