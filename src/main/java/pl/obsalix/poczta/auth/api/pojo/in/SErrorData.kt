/*
 * Gson model of a server error body that gives its nullable message through ServerErrorRes.
 */
package pl.obsalix.poczta.auth.api.pojo.`in`

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

import errors.ServerErrorRes

data class SErrorData(
    @SerializedName("message")
    private var rawMessage: String?,

    @SerializedName("data")
    private var rawData: JsonElement?
) : ServerErrorRes {

    /**
     * Tells a message sent by the server apart from the "unknown error" fallback.
     */
    fun hasMessage() = rawMessage != null

    override val message: String
        get() = rawMessage ?: "unknown error"

}
