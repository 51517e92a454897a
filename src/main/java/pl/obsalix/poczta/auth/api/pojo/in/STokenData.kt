package pl.obsalix.poczta.auth.api.pojo.`in`

import com.google.gson.annotations.SerializedName

/**
 * Maps "acn_token" and "arn_token"; only the refresh token is readable outside.
 */
data class STokenData(
    @SerializedName("acn_token")
    private val accessToken: String,

    /**
     * token potrzebny do uzyskiwania nowego tokena logowania
     */
    @SerializedName("arn_token")
    val refreshToken: String
)
