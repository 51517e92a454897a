/* Stand-in for a Google Play services exception (Play services can't be had here). */
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
}
