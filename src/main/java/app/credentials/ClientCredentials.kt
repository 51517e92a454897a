package app.credentials

import environment.Environment2
import hash.HashUtil

/**
 * The app's API client: its id and secret, taken from the current environment's settings.
 * configKey() identifies the client and environment a stored config was fetched for.
 */
class ClientCredentials(val clientId: String, val clientSecret: String, val apiUrl: String) {

    fun configKey(): String = HashUtil.md5("$clientId:$clientSecret@$apiUrl")

    companion object {
        @JvmStatic
        val DEFAULT: ClientCredentials
            get() {
                val environment = Environment2.current
                return ClientCredentials(environment.clientId, environment.clientSecret, environment.apiUrl)
            }
    }
}
