/*
 * Rebuilds LatLngBounds wrappers from a Parcel by passing the parcel to the current backend's own
 * CREATOR and wrapping what it returns. It is the reader that pairs with
 * LatLngBounds.writeToParcel.
 */
package pl.obsalix.msb.maps.model

import android.os.Parcel
import android.os.Parcelable
import backend.BackendType
import app.util.AppUtils
import com.google.android.gms.maps.model.LatLngBounds as GMSLatLngBounds
import com.huawei.hms.maps.model.LatLngBounds as HMSLatLngBounds

class LatLngBoundsCreator : Parcelable.Creator<LatLngBounds> {
    override fun createFromParcel(parcel: Parcel): LatLngBounds {
        return when (AppUtils.currentImplementation) {
            BackendType.GMS -> LatLngBounds(GMSLatLngBounds.CREATOR.createFromParcel(parcel))
            BackendType.HMS -> parcel.fromHms()
        }
    }

    /**
     * Returns an array of nulls for the Parcelable framework to fill.
     */
    override fun newArray(size: Int): Array<LatLngBounds?> {
        return arrayOfNulls(size)
    }

    companion object {
        /**
         * Reads the Huawei form from this parcel, so the data must have been written by a Huawei
         * LatLngBounds.
         */
        @JvmStatic
        fun Parcel.fromHms(): LatLngBounds = LatLngBounds(HMSLatLngBounds.CREATOR.createFromParcel(this))
    }
}
