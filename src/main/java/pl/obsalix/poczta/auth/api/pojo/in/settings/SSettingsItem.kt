/*
 * One settings menu entry; entries nest through items, so the whole menu forms a tree.
 */
package pl.obsalix.poczta.auth.api.pojo.`in`.settings

import kotlinx.serialization.Serializable
import com.google.gson.annotations.SerializedName

@Serializable
data class SSettingsItem(
    @field:SerializedName("path") val path: String?,
    @field:SerializedName("label") val label: String,
    @field:SerializedName("type") val type: String,
    @field:SerializedName("isBorderBottom") val isBorderBottom: Boolean,
    @field:SerializedName("iwaEvent") val iwaEvent: String?,
    @field:SerializedName("items") val items: List<SSettingsItem>?
) : java.io.Serializable
