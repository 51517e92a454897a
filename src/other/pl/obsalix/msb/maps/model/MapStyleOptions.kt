/*
 * Wraps map style options from either the Google or the Huawei maps library so they can be
 * parceled. Each call reads AppUtils.currentImplementation to choose the library. The held
 * instance is cast to that library's type, and MapStyleOptionsCreator, exposed as CREATOR, decodes
 * the parcel with the same backend's reader, so writer and reader must agree on the backend.
 */
package pl.obsalix.msb.maps.model

import android.os.Parcel
import android.os.Parcelable
import backend.BackendType
import app.util.AppUtils
import wrapper.PrefProperty
import com.google.android.gms.maps.model.MapStyleOptions as GMSMapStyleOptions
import com.huawei.hms.maps.model.MapStyleOptions as HMSMapStyleOptions

class MapStyleOptions(instance: Any) : PrefProperty(instance), Parcelable {

    val hmsMapStyleOptions: HMSMapStyleOptions
        get() = instance as HMSMapStyleOptions

    /**
     * Only the wrapped object's data is written, without any marker of which library produced it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        when (AppUtils.currentImplementation) {
            BackendType.GMS -> (this.instance as GMSMapStyleOptions).writeToParcel(dest, flags)
            BackendType.HMS -> hmsWriteToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MapStyleOptions> = MapStyleOptionsCreator()

        @JvmStatic
        fun MapStyleOptions.hmsWriteToParcel(dest: Parcel, flags: Int) {
            hmsMapStyleOptions.writeToParcel(dest, flags)
        }
    }
}
