package client

import provider.ApiServiceProvider

/**
 * The API client the config and the config service share; `kind` is the client's version.
 */
class ApiClient(val kind: Int, val provider: ApiServiceProvider) {
    val baseUrl: String get() = provider.apiConfig.apiUrl
}
