/* Stand-in for a Play services measurement internal (com.google.android.gms.measurement.internal.zzoc). */
package com.google.android.gms.measurement.internal

class zzoc
