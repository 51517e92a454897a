package pl.obsalix.poczta.auth.api.pojo.`in`.settings

import kotlinx.serialization.Serializable
import mb.b_2

/**
 * Recursive: items holds child entries of this same type and may be null, so walkers must check
 * it.
 */
@Serializable
data class SSettingsItem(
    @field:b_2("path") val path: String?,
    @field:b_2("label") val label: String,
    @field:b_2("type") val type: String,
    @field:b_2("isBorderBottom") val isBorderBottom: Boolean,
    @field:b_2("iwaEvent") val iwaEvent: String?,
    @field:b_2("items") val items: List<SSettingsItem>?
) : java.io.Serializable
