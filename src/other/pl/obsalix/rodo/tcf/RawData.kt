/*
 * Groups the update marker with the accepted and refused consent lists from the JSON payload.
 */
package pl.obsalix.rodo.tcf

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * updated stays the String as received, and consent_yes and consent_no map to consentYes and
 * consentNo.
 */
@Parcelize
data class RawData(
    @SerializedName("updated")
    val updated: String,
    @SerializedName("consent_yes")
    val consentYes: List<ConsentItem>,
    @SerializedName("consent_no")
    val consentNo: List<ConsentItem>
): Parcelable
