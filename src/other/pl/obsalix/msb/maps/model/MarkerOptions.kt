/*
 * Wraps marker options from either the Google or the Huawei maps library so they can be parceled.
 * Each call reads AppUtils.currentImplementation to choose the library. The held instance is cast
 * to the chosen library's type, and MarkerOptionsCreator, exposed as CREATOR, reads the parcel
 * back through that same library, so both ends must use one backend.
 */
package pl.obsalix.msb.maps.model

import android.os.Parcel
import android.os.Parcelable
import backend.BackendType
import app.util.AppUtils
import wrapper.PrefProperty
import com.google.android.gms.maps.model.MarkerOptions as GMSMarkerOptions
import com.huawei.hms.maps.model.MarkerOptions as HMSMarkerOptions

class MarkerOptions(instance: Any) : PrefProperty(instance), Parcelable {

    val hmsMarkerOptions: HMSMarkerOptions
        get() = instance as HMSMarkerOptions

    /**
     * Delegates the whole write to the wrapped object. A wrapped object of the other backend makes
     * the cast throw ClassCastException.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        when (AppUtils.currentImplementation) {
            BackendType.GMS -> (this.instance as GMSMarkerOptions).writeToParcel(dest, flags)
            BackendType.HMS -> hmsWriteToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MarkerOptions> = MarkerOptionsCreator()

        @JvmStatic
        fun MarkerOptions.hmsWriteToParcel(dest: Parcel, flags: Int) {
            hmsMarkerOptions.writeToParcel(dest, flags)
        }
    }
}
