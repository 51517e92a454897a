/*
 * Corporate client config that carries a client id and no secret.
 */
package pl.obsalix.poczta.auth.api.pojo.out

import com.google.gson.annotations.SerializedName

data class CConfigDataCorp(
    @field:SerializedName("client_id") var clientId: String
)
