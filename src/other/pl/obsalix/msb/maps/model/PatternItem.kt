/*
 * Wraps a line-pattern item from either the Google or the Huawei maps library for parceling. The
 * held instance is cast to the type of whichever backend AppUtils.currentImplementation names at
 * each call. The companion also holds one shared FallbackPattern, which the nested GImpl subclass
 * of the Google PatternItem uses for its equality and text.
 */
package pl.obsalix.msb.maps.model

import android.os.Parcel
import android.os.Parcelable
import backend.BackendType
import measurement.FallbackPattern
import app.util.AppUtils
import wrapper.PrefProperty
import com.google.android.gms.maps.model.PatternItem as GMSPatternItem
import com.huawei.hms.maps.model.PatternItem as HMSPatternItem

class PatternItem(instance: Any) : PrefProperty(instance), Parcelable {

    val hmsPatternItem: HMSPatternItem
        get() = instance as HMSPatternItem

    /**
     * Writes only the wrapped item's data, so PatternItemCreator must read it under the same
     * backend.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        when (AppUtils.currentImplementation) {
            BackendType.GMS -> (this.instance as GMSPatternItem).writeToParcel(dest, flags)
            BackendType.HMS -> hmsWriteToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PatternItem> = PatternItemCreator()

        /**
         * Created once and shared by every GImpl object through the companion.
         */
        @JvmField
        val fallbackItem = FallbackPattern(28)

        @JvmStatic
        fun PatternItem.hmsWriteToParcel(dest: Parcel, flags: Int) {
            hmsPatternItem.writeToParcel(dest, flags)
        }
    }

    // Equality and text come from the shared fallback item; the hash is constant.
    class GImpl protected constructor() :
        GMSPatternItem(0, null) {
        /**
         * Compares the shared fallback item with other, so the result depends on FallbackPattern's
         * equals and never on this object's own fields.
         */
        override fun equals(other: Any?): Boolean {
            return fallbackItem == other
        }

        override fun toString(): String {
            return fallbackItem.toString()
        }

        /**
         * Adds nothing beyond the Google PatternItem's own writing, which uses the values given to
         * its superclass constructor, 0 and null.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
        }

        override fun hashCode(): Int {
            return 0
        }
    }
}
