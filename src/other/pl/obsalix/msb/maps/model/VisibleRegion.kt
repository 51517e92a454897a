/*
 * Wraps a visible-region object from either the Google or the Huawei maps library so it can be
 * parceled. Each call reads AppUtils.currentImplementation to choose the library. The held
 * instance is cast to that library's type, and VisibleRegionCreator reads the parcel back through
 * the same library, so both ends must agree on the backend.
 */
package pl.obsalix.msb.maps.model

import android.os.Parcel
import android.os.Parcelable
import backend.BackendType
import app.util.AppUtils
import wrapper.PrefProperty
import com.google.android.gms.maps.model.VisibleRegion as GMSVisibleRegion
import com.huawei.hms.maps.model.VisibleRegion as HMSVisibleRegion

class VisibleRegion(instance: Any) : PrefProperty(instance), Parcelable {

    val hmsVisibleRegion: HMSVisibleRegion
        get() = instance as HMSVisibleRegion

    /**
     * Only the wrapped object's data is written, with no record of which library produced it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        when (AppUtils.currentImplementation) {
            BackendType.GMS -> (this.instance as GMSVisibleRegion).writeToParcel(parcel, flags)
            BackendType.HMS -> hmsWriteToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VisibleRegion> = VisibleRegionCreator()

        @JvmStatic
        fun VisibleRegion.hmsWriteToParcel(parcel: Parcel, flags: Int) {
            hmsVisibleRegion.writeToParcel(parcel, flags)
        }
    }
}
