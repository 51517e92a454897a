/*
 * Wraps a CLoginData so it can pass through an Android Parcel. writeToParcel records the object in
 * a fresh identityMap, writes its index and then its five string fields. CREATOR rebuilds the
 * object through readLoginData, which also starts from a fresh identityMap. An object already
 * recorded is written as its index alone, and reading that index hands back the instance built
 * earlier.
 */
package pl.obsalix.poczta.model.api.pojo.auth.out;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;

import y.b.a;
import y.b.c_2;

public class CLoginData$$Parcelable implements Parcelable, c_2 {
    public CLoginData loginData;

    public static final Parcelable.Creator<CLoginData$$Parcelable> CREATOR = new Creator<CLoginData$$Parcelable>() {
        @Override
        public CLoginData$$Parcelable createFromParcel(Parcel parcel) {
            return new CLoginData$$Parcelable(readLoginData(parcel, new a()));
        }

        @Override
        public CLoginData$$Parcelable[] newArray(int size) {
            return new CLoginData$$Parcelable[size];
        }
    };
    
    private static CLoginData readLoginData(Parcel parcel, a identityMap) {
        CLoginData loginData;
        int identity = parcel.readInt();
        // A fresh map has an empty list, so the first object's identity 0 satisfies 0 <= 0 and is
        // built here; an identity below the list size points at an object already read.
        if (identityMap.a.size() <= identity) {

            // reserve a slot first so that a reference loop can be detected
            Object reserved = a.b;
            identityMap.a.add(reserved);

            int currentIndex = identityMap.a.size() - 1;
            loginData = new CLoginData();
            identityMap.a(currentIndex, loginData);

            // Reads password, clientId, scope, grantType and username in exactly the order
            // writeLoginData writes them; reordering either side shifts every value into the wrong
            // field.
            loginData.password = parcel.readString();
            loginData.clientId = parcel.readString();
            loginData.scope = parcel.readString();
            loginData.grantType = parcel.readString();
            loginData.username = parcel.readString();


            identityMap.a(identity, loginData);

        } else if (identityMap.a.get(identity) == a.b) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        } else {
            loginData = (CLoginData) identityMap.a.get(identity);
        }
        return loginData;
    }
    public CLoginData$$Parcelable(CLoginData loginData) {
        this.loginData = loginData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        writeLoginData(loginData, parcel, new a());
    }

    private void writeLoginData(CLoginData loginData, Parcel parcel, a identityMap) {
        int identity = identityMap.a(loginData);
        // An identity other than -1 means this object was already written into this parcel, so
        // only its index is stored and no fields follow.
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            identityMap.a.add(loginData);
            // The index written is the new entry's list position, 0 for the first object, which is
            // the value the reader compares against its own list size.
            parcel.writeInt(identityMap.a.size()-1);

            parcel.writeString(loginData.password);
            parcel.writeString(loginData.clientId);
            parcel.writeString(loginData.scope);
            parcel.writeString(loginData.grantType);
            parcel.writeString(loginData.username);

        }
    }

    @Override
    public Object a() {
        return loginData;
    }
}
