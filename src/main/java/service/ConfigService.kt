package service

import app.account.Account
import client.ApiClient
import pl.obsalix.poczta.auth.pref.Pref

/**
 * The session side of the config: the API client, the preferences, the PKCE verifier of the
 * login under way and the logged-in account.
 */
class ConfigService(val kind: Int) {
    lateinit var apiClient: ApiClient
    lateinit var pref: Pref
    var codeVerifier: String? = null
    private var account: Account? = null

    fun session(): Account? = account

    fun clearSession() {
        account = null
    }
}
