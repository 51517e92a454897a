// TEMP-PLACEHOLDER
package event

class CreateNewMailEvent(val data: com.google.android.gms.internal.ads.o2_2)
