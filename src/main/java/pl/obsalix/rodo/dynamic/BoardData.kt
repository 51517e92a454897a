/*
 * Holds the version, URL and timestamp that DynamicMessageData.toBoardData copies out, as a
 * Parcelable record.
 */
package pl.obsalix.rodo.dynamic

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Gson reads these from the plain keys version, url and timestamp, unlike the msg-prefixed keys in
 * Data.
 */
@Parcelize
data class BoardData(
    @SerializedName("version")
    val version: Int,
    @SerializedName("url")
    val url: String,
    @SerializedName("timestamp")
    val timestamp: Long
): Parcelable
