/* Stand-in names for library internals that a merged callback class refers to in branches the app does not use. */
package components

import com.google.android.gms.internal.ads.o2_2

interface InstanceFactory {
    fun createComponent(container: o2_2): Any?
}
