/* Stand-in for a minified preferences-model base (Kotpref's KotprefModel): the preferences file
   named by a() (by default the model's class name, as Kotpref's kotprefName), opened on the
   application context. */
package x4

import android.content.Context
import android.content.SharedPreferences
import appcontext.ContextProvider

abstract class b_2 {
    open fun a(): String = javaClass.simpleName

    val preferences: SharedPreferences
        get() = ContextProvider.appContext.getSharedPreferences(a(), Context.MODE_PRIVATE)
}
