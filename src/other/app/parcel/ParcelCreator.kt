/*
 * Implements a single Parcelable creator whose constructor code picks one of ten types. Codes 0 to
 * 8 each name a type, and every other value, negatives included, falls through to PerfSession in
 * both newArray and createFromParcel. Some types are rebuilt with SafeParcelReader loops that
 * match fields by id. Others are read positionally or through their own parcel constructors, so
 * the read order must match the order in which the writer wrote them.
 */
package app.parcel

import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import androidx.versionedparcelable.ParcelImpl

import com.google.android.gms.cloudmessaging.zzd
import com.google.android.gms.common.internal.BinderWrapper
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import com.google.android.material.badge.BadgeState
import com.google.firebase.dynamiclinks.internal.DynamicLinkData
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.perf.metrics.Counter
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.perf.session.PerfSession

import java.util.Locale

import pl.obsalix.rodo.tcf.RawData
import pl.obsalix.rodo.tcf.TcfConsentData

/**
 * Creator shared by several parcelable types; [type] selects which one is read or allocated.
 */
class ParcelCreator(val type: Int) : Parcelable.Creator<Any?> {

    /**
     * Returns a null-filled array typed to the selected class, so code 3 with size 4 yields four
     * null RemoteMessage slots.
     */
    override fun newArray(size: Int): Array<out Any?> {
        return when (type) {
            0 -> arrayOfNulls<TcfConsentData>(size)
            1 -> arrayOfNulls<DynamicLinkData>(size)
            2 -> arrayOfNulls<zzd>(size)
            3 -> arrayOfNulls<RemoteMessage>(size)
            4 -> arrayOfNulls<BinderWrapper>(size)
            5 -> arrayOfNulls<ParcelImpl>(size)
            6 -> arrayOfNulls<BadgeState.State>(size)
            7 -> arrayOfNulls<Counter>(size)
            8 -> arrayOfNulls<Trace>(size)
            else -> arrayOfNulls<PerfSession>(size)
        }
    }

    override fun createFromParcel(parcel: Parcel): Any {
        return when (type) {
            0 -> {
                // The string is read first and then the int; RawData's creator consumes whatever
                // bytes follow.
                TcfConsentData(parcel.readString(), parcel.readInt(), RawData.CREATOR.createFromParcel(parcel))
            }
            1 -> {
                // Returns the position where this object's payload ends, and the loop reads field
                // headers until it reaches that position.
                val end = SafeParcelReader.validateObjectHeader(parcel)
                var str1: String? = null
                var str2: String? = null
                var i: Int = 0
                var j: Long = 0
                var bundle: Bundle? = null
                var uri: Uri? = null

                while (parcel.dataPosition() < end) {
                    val header = SafeParcelReader.readHeader(parcel)
                    // Ids 1 to 6 fill the locals, and any other id is skipped instead of failing.
                    // A field that never appears keeps its default of null or 0.
                    when (SafeParcelReader.getFieldId(header)) {
                        1 -> str1 = SafeParcelReader.createString(parcel, header)
                        2 -> str2 = SafeParcelReader.createString(parcel, header)
                        3 -> i = SafeParcelReader.readInt(parcel, header)
                        4 -> j = SafeParcelReader.readLong(parcel, header)
                        5 -> bundle = SafeParcelReader.createBundle(parcel, header)
                        6 -> uri = SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR)
                        else -> SafeParcelReader.skipUnknownField(parcel, header)
                    }
                }
                // Checks that the loop stopped exactly at the end position and throws if a field
                // read past it.
                SafeParcelReader.ensureAtEnd(parcel, end)
                DynamicLinkData().apply {
                    this.m = str1
                    this.n = str2
                    this.o = i
                    this.p = j
                    this.q = bundle
                    this.r = uri
                }
            }
            2 -> {
                // The binder is the only value read for this type, so the writer must have written
                // exactly one strong binder.
                val iBinder = parcel.readStrongBinder()
                zzd(iBinder)
            }
            3 -> {
                val end = SafeParcelReader.validateObjectHeader(parcel)
                var bundle: Bundle? = null

                while (parcel.dataPosition() < end) {
                    val header = SafeParcelReader.readHeader(parcel)
                    when (SafeParcelReader.getFieldId(header)) {
                        // Only field id 2 is used, so a parcel without it produces a RemoteMessage
                        // built from a null bundle.
                        2 -> bundle = SafeParcelReader.createBundle(parcel, header)
                        else -> SafeParcelReader.skipUnknownField(parcel, header)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end)
                RemoteMessage(bundle)
            }
            // BinderWrapper, ParcelImpl and the performance types at codes 7, 8 and above all read
            // their own layout from the parcel.
            4 -> BinderWrapper(parcel)
            5 -> ParcelImpl(parcel)
            6 -> BadgeState.State().apply {
                // defaults before the parcel values are read
                this.u = 255
                this.w = -2
                this.x = -2
                this.y = -2
                this.E = true
                // From here every value is read positionally, with no field ids, so one extra or
                // missing write shifts every later field.
                this.m = parcel.readInt()
                // A value written as null comes back as null. A value of another type makes the
                // cast throw ClassCastException.
                this.n = parcel.readSerializable() as Int?
                this.o = parcel.readSerializable() as Int?
                this.p = parcel.readSerializable() as Int?
                this.q = parcel.readSerializable() as Int?
                this.r = parcel.readSerializable() as Int?
                this.s = parcel.readSerializable() as Int?
                this.t = parcel.readSerializable() as Int?
                this.u = parcel.readInt()
                // The string and int reads are interleaved with the serializable reads, so this
                // sequence must mirror the writer exactly.
                this.v = parcel.readString()
                this.w = parcel.readInt()
                this.x = parcel.readInt()
                this.y = parcel.readInt()
                this.A = parcel.readString()
                this.B = parcel.readString()
                this.C = parcel.readInt()
                // The fields follow stream order, not letter order: N is read before L and M, and
                // E is read after them.
                this.D = parcel.readSerializable() as Int?
                this.F = parcel.readSerializable() as Int?
                this.G = parcel.readSerializable() as Int?
                this.H = parcel.readSerializable() as Int?
                this.I = parcel.readSerializable() as Int?
                this.J = parcel.readSerializable() as Int?
                this.K = parcel.readSerializable() as Int?
                this.N = parcel.readSerializable() as Int?
                this.L = parcel.readSerializable() as Int?
                this.M = parcel.readSerializable() as Int?
                this.E = parcel.readSerializable() as Boolean?
                this.z = parcel.readSerializable() as Locale?
                this.O = parcel.readSerializable() as Boolean?
                this.P = parcel.readSerializable() as Int?
            }
            7 -> Counter(parcel)
            // Trace is built through its parcel constructor with a false flag, and Counter on the
            // line above reads itself directly.
            8 -> Trace(parcel, false)
            else -> PerfSession(parcel)
        }
    }
}
