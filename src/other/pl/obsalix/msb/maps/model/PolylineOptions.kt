/*
 * Wraps polyline options from either the Google or the Huawei maps library so they can be
 * parceled. Each call reads AppUtils.currentImplementation to choose the library. The held
 * instance is cast to that library's type, and PolylineOptionsCreator, exposed as CREATOR, decodes
 * the parcel through the same library, so the writer and the reader must run under one backend.
 */
package pl.obsalix.msb.maps.model

import android.os.Parcel
import android.os.Parcelable
import backend.BackendType
import app.util.AppUtils
import wrapper.PrefProperty
import com.google.android.gms.maps.model.PolylineOptions as GMSPolylineOptions
import com.huawei.hms.maps.model.PolylineOptions as HMSPolylineOptions

class PolylineOptions(instance: Any) : PrefProperty(instance), Parcelable {

    val hmsPolylineOptions: HMSPolylineOptions
        get() = instance as HMSPolylineOptions

    /**
     * Delegates the whole write to the wrapped object. A wrapped object of the other backend makes
     * the cast throw ClassCastException.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        when (AppUtils.currentImplementation) {
            BackendType.GMS -> (this.instance as GMSPolylineOptions).writeToParcel(parcel, flags)
            BackendType.HMS -> hmsWriteToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PolylineOptions> = PolylineOptionsCreator()

        @JvmStatic
        fun PolylineOptions.hmsWriteToParcel(parcel: Parcel, flags: Int) {
            hmsPolylineOptions.writeToParcel(parcel, flags)
        }
    }
}
