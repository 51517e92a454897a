/*
 * Models the data payload of a dynamic message response and nests the company keywords beside the
 * message fields.
 */
package pl.obsalix.rodo.dynamic

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * The Kotlin property names differ from the JSON keys, so Gson maps msgVersion, msgUrl and
 * msgTimestamp through SerializedName.
 */
@Parcelize
data class Data(
    @SerializedName("msgVersion")
    val version: Int,
    @SerializedName("msgUrl")
    val url: String,
    @SerializedName("msgTimestamp")
    val timestamp: Long,
    @SerializedName("keywords")
    val keywords: KeywordsData
): Parcelable
