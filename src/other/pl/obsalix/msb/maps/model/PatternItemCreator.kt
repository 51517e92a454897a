/*
 * Turns a parcel written by PatternItem.writeToParcel back into a PatternItem wrapper. It decodes
 * the parcel with the PatternItem CREATOR of the backend that AppUtils.currentImplementation names
 * when the call runs.
 */
package pl.obsalix.msb.maps.model

import android.os.Parcel
import android.os.Parcelable
import backend.BackendType
import app.util.AppUtils
import com.google.android.gms.maps.model.PatternItem as GMSPatternItem
import com.huawei.hms.maps.model.PatternItem as HMSPatternItem

class PatternItemCreator : Parcelable.Creator<PatternItem> {
    override fun createFromParcel(parcel: Parcel): PatternItem {
        return when (AppUtils.currentImplementation) {
            BackendType.GMS -> PatternItem(GMSPatternItem.CREATOR.createFromParcel(parcel))
            BackendType.HMS -> parcel.fromHms()
        }
    }

    /**
     * Returns an array of nulls for the Parcelable framework to fill.
     */
    override fun newArray(size: Int): Array<PatternItem?> {
        return arrayOfNulls(size)
    }

    companion object {
        @JvmStatic
        fun Parcel.fromHms(): PatternItem = PatternItem(HMSPatternItem.CREATOR.createFromParcel(this))
    }
}
