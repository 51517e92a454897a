/*
 * Describes one consent entry as a key, a type name and an optional raw value.
 */
package pl.obsalix.rodo.tcf

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.google.gson.s_2

import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * RawValue makes Parcelize write value through Parcel's generic value writer rather than through
 * generated code, so its runtime type must be one that Parcel supports.
 */
@Parcelize
data class ConsentItem(
    @SerializedName("key")
    val key: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("value")
    val value: @RawValue s_2?
): Parcelable
