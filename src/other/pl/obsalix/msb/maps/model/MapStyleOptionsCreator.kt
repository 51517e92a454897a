/*
 * Recreates MapStyleOptions wrappers from a Parcel. It hands the parcel to the CREATOR of the
 * current backend's own style options class and wraps the result, which makes it the counterpart
 * of MapStyleOptions.writeToParcel.
 */
package pl.obsalix.msb.maps.model

import android.os.Parcel
import android.os.Parcelable
import backend.BackendType
import app.util.AppUtils
import com.google.android.gms.maps.model.MapStyleOptions as GMSMapStyleOptions
import com.huawei.hms.maps.model.MapStyleOptions as HMSMapStyleOptions

class MapStyleOptionsCreator : Parcelable.Creator<MapStyleOptions> {
    /**
     * The backend is read again here, so it must still be the one that was current when the parcel
     * was written.
     */
    override fun createFromParcel(parcel: Parcel): MapStyleOptions {
        return when (AppUtils.currentImplementation) {
            BackendType.GMS -> MapStyleOptions(GMSMapStyleOptions.CREATOR.createFromParcel(parcel))
            BackendType.HMS -> parcel.fromHms()
        }
    }

    /**
     * Returns an array of nulls for the Parcelable framework to fill.
     */
    override fun newArray(size: Int): Array<MapStyleOptions?> {
        return arrayOfNulls(size)
    }

    companion object {
        @JvmStatic
        fun Parcel.fromHms(): MapStyleOptions =
            MapStyleOptions(HMSMapStyleOptions.CREATOR.createFromParcel(this))
    }
}
