/*
 * Gson model of a token response with token type, lifetime, access and refresh tokens, a redirect
 * URI, allowed hosts and nested OptionsPart. Every field is private and mutable, and allowed_hosts
 * stays an unparsed JsonElement.
 */
package pl.obsalix.poczta.auth.api.pojo.`in`

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class STokenDataCorp(

    @SerializedName("token_type")
    private var tokenType: String,

    @SerializedName("expires_in")
    private var expiresIn: Int,

    @SerializedName("access_token")
    private var accessToken: String,

    @SerializedName("redirect_uri")
    private var redirectUri: String,

    @SerializedName("allowed_hosts")
    private var rawAllowedHosts: JsonElement,

    @SerializedName("refresh_token")
    private var refreshToken: String,

    @SerializedName("options")
    private var options: OptionsPart

)
