/*
 * Immutable holder for one o2_2 value, compared by that value.
 */
package event

import com.google.android.gms.internal.ads.o2_2

data class OnCreateNewMailEvent(val data: o2_2)
