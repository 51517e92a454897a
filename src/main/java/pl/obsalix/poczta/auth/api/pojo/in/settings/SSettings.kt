/*
 * Settings payload: a host string plus a tree of menu items, serializable by kotlinx.serialization
 * and by java.io.
 */
package pl.obsalix.poczta.auth.api.pojo.`in`.settings

import kotlinx.serialization.Serializable
import com.google.gson.annotations.SerializedName

@Serializable
data class SSettings(
    @field:SerializedName("host") val host: String,
    @field:SerializedName("menu") val menu: List<SSettingsItem>
) : java.io.Serializable
