/* Stand-in for Firebase's ComponentFactory under another renamed form (library branch of ComponentAdapter). */
package components

import com.google.android.gms.internal.ads.o2_2

interface ComponentProvider {
    fun create(container: o2_2): Any
}
