package service

import app.account.Account
import client.ApiClient
import json.JsonHolder
import mailapi.MailApiClient
import network.ApiHolder
import pl.obsalix.poczta.auth.api.pojo.`in`.STokenData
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

    /** The web mail's API (MailApiClient) over the same client, made on first use. */
    val api: ApiHolder by lazy { ApiHolder(MailApiClient(apiClient)) }

    /**
     * The logged-in account; without one in memory, the account of the tokens kept in
     * preferences (Pref.prefTokenData, e-mail from prefEmailData), or null.
     */
    fun session(): Account? = account ?: storedSession()

    fun clearSession() {
        account = null
        if (::pref.isInitialized) pref.prefTokenData = null
    }

    private fun storedSession(): Account? {
        if (!::pref.isInitialized) return null
        val json = pref.prefTokenData ?: return null
        val tokenData = try {
            JsonHolder.gson.fromJson(json, STokenData::class.java)
        } catch (e: RuntimeException) {
            null
        } ?: return null
        return Account(tokenData, null, pref.prefEmailData ?: "")
    }

    /** The login data of the session under way, if any. */
    fun getLoginData(): Account? = session()

    /** Ends the session. */
    fun logout() {
        clearSession()
    }
}
