package pl.obsalix.msb.maps.model

import android.os.Parcel
import android.os.Parcelable
import backend.BackendType
import app.util.AppUtils
import com.google.android.gms.maps.model.VisibleRegion as GMSVisibleRegion
import com.huawei.hms.maps.model.VisibleRegion as HMSVisibleRegion

/**
 * Recreates VisibleRegion wrappers from a Parcel by letting the current backend's VisibleRegion
 * CREATOR decode it and wrapping the result. It pairs with VisibleRegion.writeToParcel.
 */
class VisibleRegionCreator : Parcelable.Creator<VisibleRegion> {
    override fun createFromParcel(parcel: Parcel): VisibleRegion {
        return when (AppUtils.currentImplementation) {
            BackendType.GMS -> VisibleRegion(GMSVisibleRegion.CREATOR.createFromParcel(parcel))
            BackendType.HMS -> parcel.fromHms()
        }
    }

    /**
     * Returns an array of nulls for the Parcelable framework to fill.
     */
    override fun newArray(size: Int): Array<VisibleRegion?> {
        return arrayOfNulls(size)
    }

    companion object {
        @JvmStatic
        fun Parcel.fromHms(): VisibleRegion = VisibleRegion(HMSVisibleRegion.CREATOR.createFromParcel(this))
    }
}
