/*
 * Holds the sid and three token strings read from JSON; every field is nullable, mutable and
 * starts as null.
 */
package pl.obsalix.poczta.model.account

import com.google.gson.annotations.SerializedName

data class InitData(
    @SerializedName("sid") var sid: String? = null,
    @SerializedName("token") var token: String? = null,
    @SerializedName("acnToken") var acnToken: String? = null,
    @SerializedName("arnToken") var arnToken: String? = null
)
