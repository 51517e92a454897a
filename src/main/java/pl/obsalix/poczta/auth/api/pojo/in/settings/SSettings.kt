package pl.obsalix.poczta.auth.api.pojo.`in`.settings

import kotlinx.serialization.Serializable
import mb.b_2

/**
 * Also java.io.Serializable, so every SSettingsItem in menu must stay serializable.
 */
@Serializable
data class SSettings(
    @field:b_2("host") val host: String,
    @field:b_2("menu") val menu: List<SSettingsItem>
) : java.io.Serializable
