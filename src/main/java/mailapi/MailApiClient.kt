package mailapi

import client.ApiClient
import io.reactivex.Single
import pl.obsalix.poczta.auth.api.pojo.`in`.settings.SSettings
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * The web mail's own API, reached with the app's Retrofit (ApiClient's provider).
 */
class MailApiClient(apiClient: ApiClient) {

    interface Endpoints {
        /** The settings menu for an account type: `<webmailServiceHost>/mobile-app/settings-menu/...`. */
        @GET
        fun getSettingsMenu(@Url url: String): Single<Response<SSettings>>
    }

    val endpoints: Endpoints = apiClient.provider.create(Endpoints::class.java)
}
