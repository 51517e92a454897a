package auth.api;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Fetches the captcha JS code.
 */
public interface CaptchaApi {

    /**
     * Fetches the JS code containing the captcha data.
     */
    @GET("/captcha/getEnigmaJS?")
    Single<Response<String>> getCaptcha(@Query("type") int type,
                                             @Query("ctime") int ctime,
                                             @Query("callback") String callback,
                                             @Query("_") long timestamp);
}
