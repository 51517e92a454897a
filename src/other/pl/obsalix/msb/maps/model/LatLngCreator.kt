/*
 * Turns a parcel written by LatLng.writeToParcel back into a LatLng wrapper. It reads the parcel
 * with the CREATOR of whichever maps library AppUtils.currentImplementation names at that moment.
 */
package pl.obsalix.msb.maps.model

import android.os.Parcel
import android.os.Parcelable
import backend.BackendType
import app.util.AppUtils
import com.google.android.gms.maps.model.LatLng as GMSLatLng
import com.huawei.hms.maps.model.LatLng as HMSLatLng

class LatLngCreator : Parcelable.Creator<LatLng> {
    /**
     * The parcel must be read under the same backend that wrote it, since the format belongs to
     * that library's reader.
     */
    override fun createFromParcel(parcel: Parcel): LatLng {
        return when (AppUtils.currentImplementation) {
            BackendType.GMS -> LatLng(GMSLatLng.CREATOR.createFromParcel(parcel))
            BackendType.HMS -> parcel.fromHms()
        }
    }

    override fun newArray(size: Int): Array<LatLng?> {
        return arrayOfNulls(size)
    }

    companion object {
        @JvmStatic
        fun Parcel.fromHms(): LatLng = LatLng(HMSLatLng.CREATOR.createFromParcel(this))
    }
}
