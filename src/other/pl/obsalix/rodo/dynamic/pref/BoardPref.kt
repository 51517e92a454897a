/*
 * Declares a singleton that stores the cached dynamic message and an accepted board id as
 * delegated properties.
 */
package pl.obsalix.rodo.dynamic.pref

import a5.c_2

import com.google.gson.n_2
import com.google.gson.reflect.TypeToken

import pl.obsalix.rodo.dynamic.DynamicMessageData

import x4.b_2

import y4.a_2

internal object BoardPref : b_2() {
    /**
     * The TypeToken subclass keeps the generic type DynamicMessageData at runtime, so the delegate
     * can hand the full type to Gson; sDynamicMessageData is the storage key.
     */
    var prefDynamicMessageData by a_2<DynamicMessageData>(
        "sDynamicMessageData",
        object : TypeToken<DynamicMessageData>() {}.type
    )
    var prefBoardDataAcceptedId by c_2(0)

    init {
        // Runs once, on the first access to BoardPref, before either property is read or written.
        com.bumptech.glide.c_2.f = n_2()
    }
}
