/* Stand-in for Google Mobile Ads' AdError (the ads SDK can't be had here): code, message, domain
   and the internal parcel form (zza). */
package com.google.android.gms.ads;

public abstract class AdError {
    public abstract int getCode();

    public abstract String getMessage();

    public abstract String getDomain();

    public abstract Object zza();
}
