package auth.api;

import pl.obsalix.poczta.auth.api.pojo.in.SConfigData;
import pl.obsalix.poczta.auth.api.pojo.in.settings.SSettings;
import pl.obsalix.poczta.auth.api.pojo.out.CConfigData;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Provides methods to fetch the server configuration.
 */
public interface ConfigApi {

    /**
     * Sends a POST request to "/config" with the given body.
     *
     * @return A wrapper entity containing an {@link SConfigData} config as body
     * if the request was successful
     * @see SConfigData
     */
    @POST("/config")
    Single<Response<SConfigData>> postConfig(@Body CConfigData requestBodyData);

    /**
     * Downloads the server settings.
     * @param url The absolute url to fetch the settings from
     * @return The wrapper entity with the server {@link SSettingsData settings} as body
     * @see SSettingsData
     */
    @GET
    Single<Response<SSettings>> getSettings(@Url String url);
}
