package pl.obsalix.msb.maps.model

import android.os.Parcel
import android.os.Parcelable
import backend.BackendType
import app.util.AppUtils
import com.google.android.gms.maps.model.MarkerOptions as GMSMarkerOptions
import com.huawei.hms.maps.model.MarkerOptions as HMSMarkerOptions

/**
 * Rebuilds MarkerOptions wrappers from a Parcel by letting the current backend's MarkerOptions
 * CREATOR decode it and wrapping the result. It pairs with MarkerOptions.writeToParcel.
 */
class MarkerOptionsCreator : Parcelable.Creator<MarkerOptions> {
    override fun createFromParcel(parcel: Parcel): MarkerOptions {
        return when (AppUtils.currentImplementation) {
            BackendType.GMS -> MarkerOptions(GMSMarkerOptions.CREATOR.createFromParcel(parcel))
            BackendType.HMS -> parcel.fromHms()
        }
    }

    /**
     * Returns an array of nulls for the Parcelable framework to fill.
     */
    override fun newArray(size: Int): Array<MarkerOptions?> {
        return arrayOfNulls(size)
    }

    companion object {
        /**
         * Assumes the parcel holds data written by a Huawei MarkerOptions.
         */
        @JvmStatic
        fun Parcel.fromHms(): MarkerOptions = MarkerOptions(HMSMarkerOptions.CREATOR.createFromParcel(this))
    }
}
