/* Stand-in for Firebase's ComponentFactory under a renamed form (library branch of DispatchCallback). */
package app.components

import com.google.android.gms.internal.ads.o2_2

interface ComponentFactory {
    fun create(container: o2_2): Any
}
