package pl.obsalix.msb.maps.model

import android.os.Parcel
import android.os.Parcelable
import backend.BackendType
import app.util.AppUtils
import com.google.android.gms.maps.model.PolylineOptions as GMSPolylineOptions
import com.huawei.hms.maps.model.PolylineOptions as HMSPolylineOptions

/**
 * Rebuilds PolylineOptions wrappers from a Parcel. It passes the parcel to the current backend's
 * PolylineOptions CREATOR and wraps the result, which makes it the counterpart of
 * PolylineOptions.writeToParcel.
 */
class PolylineOptionsCreator : Parcelable.Creator<PolylineOptions> {
    override fun createFromParcel(parcel: Parcel): PolylineOptions {
        return when (AppUtils.currentImplementation) {
            BackendType.GMS -> PolylineOptions(GMSPolylineOptions.CREATOR.createFromParcel(parcel))
            BackendType.HMS -> parcel.fromHms()
        }
    }

    /**
     * Returns an array of nulls for the Parcelable framework to fill.
     */
    override fun newArray(size: Int): Array<PolylineOptions?> {
        return arrayOfNulls(size)
    }

    companion object {
        @JvmStatic
        fun Parcel.fromHms(): PolylineOptions = PolylineOptions(HMSPolylineOptions.CREATOR.createFromParcel(this))
    }
}
