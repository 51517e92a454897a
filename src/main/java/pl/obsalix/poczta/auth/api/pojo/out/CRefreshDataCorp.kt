/*
 * Refresh request body for corporate accounts; nothing here fixes grantType or scope, so the
 * caller must set both.
 */
package pl.obsalix.poczta.auth.api.pojo.out

import com.google.gson.annotations.SerializedName

data class CRefreshDataCorp(
    @field:SerializedName("client_id") var clientId: String,
    @field:SerializedName("refresh_token") var refreshToken: String,
    @field:SerializedName("grant_type") var grantType: String,
    @field:SerializedName("scope") var scope: String
)
