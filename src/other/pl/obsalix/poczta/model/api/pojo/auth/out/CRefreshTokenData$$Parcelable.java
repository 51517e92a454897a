/*
 * Wraps a CRefreshTokenData so it can pass through an Android Parcel. writeToParcel stores an
 * identity index and then clientId, scope, grantType and refreshToken. CREATOR rebuilds the object
 * through readRefreshTokenData, with each direction using its own fresh identityMap. A repeated
 * object costs only its index, and an index that is read back but still unfinished stops
 * deserialization with ParcelerRuntimeException.
 */
package pl.obsalix.poczta.model.api.pojo.auth.out;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;

import y.b.a;
import y.b.c_2;

public class CRefreshTokenData$$Parcelable implements Parcelable, c_2 {
    public CRefreshTokenData refreshTokenData;

    public static final Parcelable.Creator<CRefreshTokenData$$Parcelable> CREATOR = new Creator<CRefreshTokenData$$Parcelable>() {
        @Override
        public CRefreshTokenData$$Parcelable createFromParcel(Parcel parcel) {
            return new CRefreshTokenData$$Parcelable(readRefreshTokenData(parcel, new a()));
        }

        @Override
        public CRefreshTokenData$$Parcelable[] newArray(int size) {
            return new CRefreshTokenData$$Parcelable[size];
        }
    };
    
    private static CRefreshTokenData readRefreshTokenData(Parcel parcel, a identityMap) {
        CRefreshTokenData refreshTokenData;
        int identity = parcel.readInt();
        // With an empty list the first identity is 0 and 0 <= 0, so a new object is built; a
        // smaller index resolves to one already read from this parcel.
        if (identityMap.a.size() <= identity) {

            // reserve a slot first so that a reference loop can be detected
            Object reserved = a.b;
            identityMap.a.add(reserved);

            int currentIndex = identityMap.a.size() - 1;
            refreshTokenData = new CRefreshTokenData();
            identityMap.a(currentIndex, refreshTokenData);

            // The field order clientId, scope, grantType, refreshToken must stay identical to
            // writeRefreshTokenData, since Parcel strings carry no names.
            refreshTokenData.clientId = parcel.readString();
            refreshTokenData.scope = parcel.readString();
            refreshTokenData.grantType = parcel.readString();
            refreshTokenData.refreshToken = parcel.readString();


            identityMap.a(identity, refreshTokenData);

        } else if (identityMap.a.get(identity) == a.b) {
            // The slot still holds the reserved value added before the fields were read, so this
            // object refers back to one that is still being built.
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        } else {
            refreshTokenData = (CRefreshTokenData) identityMap.a.get(identity);
        }
        return refreshTokenData;
    }
    public CRefreshTokenData$$Parcelable(CRefreshTokenData refreshTokenData) {
        this.refreshTokenData = refreshTokenData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        writeRefreshTokenData(refreshTokenData, parcel, new a());
    }

    private void writeRefreshTokenData(CRefreshTokenData refreshTokenData, Parcel parcel, a identityMap) {
        // A result of -1 means this object is not yet recorded; any other value is its earlier
        // index, and only that index is written.
        int identity = identityMap.a(refreshTokenData);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            identityMap.a.add(refreshTokenData);
            // The list position of the new entry, 0 for the first object, becomes the identity the
            // reader uses to decide whether to build a new object.
            parcel.writeInt(identityMap.a.size()-1);

            parcel.writeString(refreshTokenData.clientId);
            parcel.writeString(refreshTokenData.scope);
            parcel.writeString(refreshTokenData.grantType);
            parcel.writeString(refreshTokenData.refreshToken);

        }
    }

    @Override
    public Object a() {
        return refreshTokenData;
    }
}
