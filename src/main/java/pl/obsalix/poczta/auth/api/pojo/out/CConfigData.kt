/*
 * Client credentials body: an id and a secret under OAuth-style keys.
 */
package pl.obsalix.poczta.auth.api.pojo.out

import com.google.gson.annotations.SerializedName

data class CConfigData(
    @field:SerializedName("client_id") val clientId: String,
    @field:SerializedName("client_secret") val clientSecret: String
)
