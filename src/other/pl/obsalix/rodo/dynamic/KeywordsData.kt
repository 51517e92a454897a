/*
 * Carries the company details from the JSON keywords object, each kept as a plain string.
 */
package pl.obsalix.rodo.dynamic

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * All four fields are declared non-null, but Gson can leave one null when its key is missing,
 * because it builds objects without calling the constructor.
 */
@Parcelize
data class KeywordsData(
    @SerializedName("companyName")
    val companyName: String,
    @SerializedName("companyAddress")
    val companyAddress: String,
    @SerializedName("companyKrs")
    val companyKrs: String,
    @SerializedName("companyNip")
    val companyNip: String
): Parcelable
