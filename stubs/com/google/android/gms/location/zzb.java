/* Stand-in for Play services' activity-recognition request (com.google.android.gms.location.zzb). */
package com.google.android.gms.location;

public final class zzb {
}
