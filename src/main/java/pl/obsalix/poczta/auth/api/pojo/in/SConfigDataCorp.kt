/*
 * Carries corporate configuration read from JSON through JsonKey-mapped fields, and derives the
 * upload host from the raw allowedHosts object each time it is read.
 */
package pl.obsalix.poczta.auth.api.pojo.`in`

import annotations.JsonKey
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import json.JsonHolder.gson

data class SConfigDataCorp(
    @JsonKey("supportedDomains") val supportedDomains: List<String>,
    @JsonKey("defaultDomain") val defaultDomain: String,
    @JsonKey("settingsHelpUrl") val settingsHelpUrl: String,
    @JsonKey("showStoreRatingFrame") private val showStoreRatingFrame: Boolean,
    @JsonKey("redirectUrl") val redirectUrl: String,
    @JsonKey("allowedHosts") private val rawAllowedHosts: JsonObject,
    @JsonKey("isCorp") private val isCorp: Boolean,
    @JsonKey("webmailServiceHost") val webmailServiceHost: String
) {
    // The "upload" entry of the allowedHosts map; fails if it is missing.
    val uploadHost: String
        get() {
            // The anonymous TypeToken subclass keeps the generic Map<String, String> type, which
            // erasure would drop, so Gson can build a typed map.
            val type: Type = object : TypeToken<Map<String, String>>() {}.type
            // Parsed again on every read of uploadHost; nothing is cached.
            val hosts: Map<String, String> = gson.fromJson(rawAllowedHosts, type)
            return hosts["upload"]!!
        }
}
