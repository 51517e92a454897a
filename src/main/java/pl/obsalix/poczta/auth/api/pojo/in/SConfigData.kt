/*
 * Holds configuration that Gson maps from a JSON object. Most URLs and hosts are plain string
 * properties. The allowedHosts and errorMessages objects are kept as raw JsonObject values, and
 * the derived properties below read them through JsonUtils.toMap. Each derived property calls
 * toMap again on every access, so nothing is cached between calls.
 */
package pl.obsalix.poczta.auth.api.pojo.`in`

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

import util.JsonUtils

/**
 * Several fields are private and have no getter, so only the data class generated members such as
 * toString and equals use them.
 */
data class SConfigData(
    @SerializedName("supportedDomains")
    var supportedDomains: List<String>,

    @SerializedName("defaultDomain")
    var defaultDomain: String,

    @SerializedName("settingsHelpUrl")
    var settingsHelpUrl: String,

    @SerializedName("regulationUrl")
    private var rulesHelpUrl: String,

    @SerializedName("showStoreRatingFrame")
    private var showStoreRatingFrame: Boolean,

    @SerializedName("redirectUrl")
    var redirectUrl: String,

    @SerializedName("allowedHosts")
    private var rawAllowedHosts: JsonObject,

    @SerializedName("cookieDomain")
    var cookieDomain: String,

    @SerializedName("authByRefreshTokenUrl")
    var refreshTokenUrl: String,

    @SerializedName("loginFormUrl")
    var loginFormUrl: String,

    @SerializedName("createAccountUrl")
    var createAccountUrl: String,

    @SerializedName("deleteAccountUrl")
    private var deleteAccountUrl: String,

    @SerializedName("isCorp")
    private var isCorp: Boolean,

    @SerializedName("billingWebHost")
    var billingWebHost: String,

    @SerializedName("webmailServiceHost")
    var webmailServiceHost: String,

    @SerializedName("errorMessages")
    private var rawErrorMessages: JsonObject
) {

    /**
     * Gives null when the allowed hosts object has no accountHost key.
     */
    val accountHost: String?
        get() = JsonUtils.toMap(rawAllowedHosts)["accountHost"]

    /**
     * All host values listed in the allowed hosts object.
     */
    val allowedHosts: List<String>
        get() = JsonUtils.toMap(rawAllowedHosts).map { it.value }

    /**
     * The lookup result is forced non-null, so reading this property throws if the upload key is
     * absent.
     */
    val uploadHost: String
        get() = JsonUtils.toMap(rawAllowedHosts)["upload"]!!

    /**
     * Message for the given key; falls back to the "default" message, then to an empty string.
     */
    fun getErrorMessage(key: String): String {
        val messages = JsonUtils.toMap(rawErrorMessages)
        // For example, with messages {"default": "Try again"}, the key "timeout" returns "Try
        // again", and an empty map returns "".
        return messages[key] ?: messages["default"] ?: ""
    }
}
