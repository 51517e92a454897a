package settings

import app.config.ConfigData
import client.ApiClient
import pl.obsalix.poczta.auth.pref.Pref

/**
 * The app's config: the API client and the preferences the fetched config is kept in.
 */
class AbstractConfig {
    lateinit var apiClient: ApiClient
    lateinit var pref: Pref

    /** The config in use: the stored one, or one without data while none is stored. */
    fun current(): ConfigData = pref.config as? ConfigData ?: ConfigData(null)
}
