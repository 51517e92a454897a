/*
 * Packs four unrelated callbacks into one function object. kind chooses the branch, and target,
 * payload and argument are cast to what that branch needs, so a mismatched type throws
 * ClassCastException. Kind 0 removes a pending callback from the wrapped handler, kind 1 passes a
 * cache editor failure to DiskLruCache.Editor.a, kind 2 stores a string through a preferences
 * editor, and any other kind saves a fetched config.
 */
package app.main

import androidx.appcompat.app.r
import app.config.ConfigData
import configuration.AbstractConfig
import json.JsonHolder
import logging.Logger2
import okhttp3.internal.cache.DiskLruCache
import pl.obsalix.poczta.auth.api.pojo.SConfigData
import pl.obsalix.poczta.auth.api.response.success.ApiResponse
import preferences.PreferencesEditor
import reactive.Validatable
import storage.Store
import java.io.IOException

class CallbackAction(val kind: Int, val target: Any?, val payload: Any?) : (Any?) -> Any? {
    override fun invoke(argument: Any?): Any? = when (kind) {
        0 -> { (target as HandlerWrapper).handler.removeCallbacks(payload as r); Unit }
        1 -> DiskLruCache.Editor.a(target as DiskLruCache, payload as DiskLruCache.Editor, argument as IOException)
        2 -> {
            val store = target as Store
            val value = payload as String
            val editor = argument as PreferencesEditor
            // The value is put on the editor before the store receives that same editor.
            editor.put(Store.KEY, value)
            store.update(editor, value)
            null
        }
        else -> {
            val config = target as AbstractConfig
            val envName = payload as String
            val response = argument as ApiResponse<*>
            val pref = config.pref()
            val configData = ConfigData(response.data() as SConfigData?, 0L, 6)
            Logger2.instance.info("saveConfig for env: $envName")
            val data = configData.data
            // A response without data leaves the stored JSON untouched, while timestamp, version,
            // environment name and cached config are still overwritten.
            if (data != null) {
                pref.configJson = JsonHolder.gson.toJson(data)
            }
            pref.configTimestamp = configData.timestamp
            pref.configVersion = "2.13.38"
            pref.envName = envName
            pref.cachedConfig = configData
            Validatable.of(config.pref().loadConfig() as ConfigData)
        }
    }
}
