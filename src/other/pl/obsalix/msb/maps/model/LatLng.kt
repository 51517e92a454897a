/*
 * Wraps a map coordinate from either the Google or the Huawei maps library and forwards equality,
 * hashing, text and parceling to it. Each call reads AppUtils.currentImplementation to choose the
 * library. The wrapped object is the base class's instance and is cast to the chosen library's
 * type, so it must match the backend that is current when a method runs, or the cast throws
 * ClassCastException. LatLngCreator, exposed as CREATOR, rebuilds wrappers from parcels by the
 * same choice.
 */
package pl.obsalix.msb.maps.model

import android.os.Parcel
import android.os.Parcelable
import backend.BackendType
import app.util.AppUtils
import wrapper.PrefProperty
import com.google.android.gms.maps.model.LatLng as GMSLatLng
import com.huawei.hms.maps.model.LatLng as HMSLatLng

class LatLng(instance: Any) : PrefProperty(instance), Parcelable {

    /**
     * Two wrappers are equal only when their wrapped objects are equal under the current backend.
     * Anything that is not this wrapper type, including a bare library LatLng, is unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is LatLng) return false

        return when (AppUtils.currentImplementation) {
            BackendType.GMS -> {
                (this.instance as GMSLatLng) == (other.instance as GMSLatLng)
            }
            BackendType.HMS -> {
                this.hmsLatLng == other.hmsLatLng
            }
        }
    }

    /**
     * Hashes the wrapped object, the same object equals compares, so wrappers that compare equal
     * also share a hash code.
     */
    override fun hashCode(): Int {
        return when (AppUtils.currentImplementation) {
            BackendType.GMS -> (this.instance as GMSLatLng).hashCode()
            BackendType.HMS -> hmsHashCode()
        }
    }

    val hmsLatLng: HMSLatLng
        get() = instance as HMSLatLng

    override fun toString(): String {
        return when (AppUtils.currentImplementation) {
            BackendType.GMS -> (this.instance as GMSLatLng).toString()
            BackendType.HMS -> hmsToString()
        }
    }

    /**
     * Writes only the wrapped object's own data, with no backend marker, so the parcel can be read
     * back only while the same backend is current.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        when (AppUtils.currentImplementation) {
            BackendType.GMS -> (this.instance as GMSLatLng).writeToParcel(dest, flags)
            BackendType.HMS -> hmsWriteToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LatLng> = LatLngCreator()

        @JvmStatic
        fun LatLng.hmsHashCode(): Int = hmsLatLng.hashCode()

        @JvmStatic
        fun LatLng.hmsToString(): String = hmsLatLng.toString()

        @JvmStatic
        fun LatLng.hmsWriteToParcel(dest: Parcel, flags: Int) {
            hmsLatLng.writeToParcel(dest, flags)
        }
    }
}
