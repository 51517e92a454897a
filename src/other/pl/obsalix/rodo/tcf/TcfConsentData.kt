/*
 * Wraps a consent response's status, code and RawData, and picks either consent list by a flag.
 */
package pl.obsalix.rodo.tcf

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class TcfConsentData(
    @SerializedName("status")
    val status: String,
    @SerializedName("code")
    val code: Int,
    @SerializedName("data")
    val rawData: RawData
): Parcelable {
    /**
     * Returns the list that rawData holds, not a copy: true gives consentYes, and
     * getConsents(false) gives the consent_no entries.
     */
    fun getConsents(isYes: Boolean): List<ConsentItem> {
        return if (isYes) rawData.consentYes else rawData.consentNo
    }
}
