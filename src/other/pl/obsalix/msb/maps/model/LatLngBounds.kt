/*
 * Wraps a bounds object from either the Google or the Huawei maps library so it can travel through
 * a Parcel. The library is chosen from AppUtils.currentImplementation on each call. Writing is
 * delegated to the wrapped object and LatLngBoundsCreator reads it back, so both ends must run
 * under the same backend, and the wrapped object must be of that backend's type.
 */
package pl.obsalix.msb.maps.model

import android.os.Parcel
import android.os.Parcelable
import backend.BackendType
import app.util.AppUtils
import wrapper.PrefProperty
import com.google.android.gms.maps.model.LatLngBounds as GMSLatLngBounds
import com.huawei.hms.maps.model.LatLngBounds as HMSLatLngBounds

class LatLngBounds(instance: Any) : PrefProperty(instance), Parcelable {

    val hmsLatLngBounds: HMSLatLngBounds
        get() = instance as HMSLatLngBounds

    /**
     * A wrapped object of the other backend's type makes the cast throw ClassCastException.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        when (AppUtils.currentImplementation) {
            BackendType.GMS -> (this.instance as GMSLatLngBounds).writeToParcel(parcel, flags)
            BackendType.HMS -> hmsWriteToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LatLngBounds> = LatLngBoundsCreator()

        @JvmStatic
        fun LatLngBounds.hmsWriteToParcel(parcel: Parcel, flags: Int) {
            hmsLatLngBounds.writeToParcel(parcel, flags)
        }
    }
}
