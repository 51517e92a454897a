/*
 * Gson model that holds the cookieDomain value of an options object.
 */
package pl.obsalix.poczta.auth.api.pojo.`in`

import com.google.gson.annotations.SerializedName

data class OptionsPart(

    @SerializedName("cookieDomain")
    private var cookieDomain: String

)
