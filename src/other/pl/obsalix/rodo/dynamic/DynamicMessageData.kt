/*
 * Wraps a response's status, code and Data payload, and can reduce it to a BoardData.
 */
package pl.obsalix.rodo.dynamic

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class DynamicMessageData(
    @SerializedName("status")
    val status: String,
    @SerializedName("code")
    val code: Int,
    @SerializedName("data")
    val data: Data
): Parcelable {
    /**
     * Copies only version, url and timestamp, so the keywords in data do not reach the result.
     */
    fun toBoardData(): BoardData {
        return BoardData(data.version, data.url, data.timestamp)
    }
}
