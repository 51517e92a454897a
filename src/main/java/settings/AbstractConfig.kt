package settings

import client.ApiClient
import pl.obsalix.poczta.auth.pref.Pref

/**
 * The app's config: the API client and the preferences the fetched config is kept in.
 */
class AbstractConfig {
    lateinit var apiClient: ApiClient
    lateinit var pref: Pref
}
