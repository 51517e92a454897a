/*
 * A Retrofit interface in which each method POSTs the given body object to a fixed path. Each call
 * returns a Validatable that wraps the Retrofit Response.
 */
package auth.api;

import pl.obsalix.poczta.auth.api.pojo.in.STokenDataCorp;
import pl.obsalix.poczta.auth.api.pojo.out.CAuthDataCorp;
import pl.obsalix.poczta.auth.api.pojo.out.CConfigDataCorp;
import pl.obsalix.poczta.auth.api.pojo.out.CRefreshDataCorp;
import pl.obsalix.poczta.auth.api.pojo.out.CTokenDataCorp;

import reactive.Validatable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Authentication, token and configuration calls of the corp service.
 */
public interface AuthApi {

    /**
     * Authorizes a user using the corp service
     */
    @POST("/auth")
    Validatable<Response<Object>> postAuth(@Body CAuthDataCorp requestBodyData);

    @POST("/token")
    Validatable<Response<STokenDataCorp>> postToken(@Body CTokenDataCorp requestTokenData);

    /**
     * Uses the same /token path as postToken and differs from it only in the body type it sends.
     */
    @POST("/token")
    Validatable<Response<STokenDataCorp>> postRefresh(@Body CRefreshDataCorp requestRefreshData);

    @POST("/config")
    Validatable<Response<Object>> postConfigCorp(@Body CConfigDataCorp requestFetchData);

}
