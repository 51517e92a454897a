/*
 * Keeps the login, token, config and settings values as properties delegated under string keys,
 * and holds a parsed copy of the config in memory. The config getter parses the stored JSON once
 * into configCache and returns that object on later reads. clearConfig wipes the stored config
 * values and the cache together, so the next read rebuilds the config.
 */
package pl.obsalix.poczta.auth.pref

import com.bumptech.glide.c_2
import com.google.gson.reflect.TypeToken
import app.config.ConfigData
import app.config.ConfigNotReady
import app.config.TimestampedConfig
import java.util.concurrent.TimeUnit
import json.JsonHolder
import pl.obsalix.poczta.NextApplication
import pl.obsalix.poczta.auth.api.pojo.`in`.SConfigData
import pl.obsalix.poczta.auth.api.pojo.`in`.settings.SSettings
import pl.obsalix.poczta_next.R
import x4.b_2
import y4.a_2

class Pref(application: NextApplication) : b_2() {

    companion object {
        /**
         * Five hours, which is 18,000,000 ms.
         */
        val CACHE_TIMEOUT_MILLIS = TimeUnit.HOURS.toMillis(5L)
    }

    init {
        // Gson instance used for JSON-backed preferences
        c_2.f = JsonHolder.gson
    }

    override fun a() = fileName
    val fileName: String = application.getString(R.string.pref_filename)

    var prefConfigData: String? by a5.b_2("sConfigData", 2)
    var prefTokenData: String? by a5.b_2("sTokenData", 2)
    /** The logged-in user's server id. */
    var userId: String? by a5.b_2("sUserId", 2)
    var prefEmailData: String? by a5.b_2("sEmailData", 2)
    var prefConfigEnv: String? by a5.b_2("sConfigDataEnv", 2)
    var prefConfigTimestamp: Long by a5.b_2("sConfigDataTimestamp", 1)
    var prefConfigVersionName: String? by a5.b_2("sConfigDataVersionName", 2)
    var prefSettingsItems: SSettings? by a_2("sSettingsItems", object : TypeToken<SSettings>() {}.type)

    var prefConfigDataCorp: String? by a5.b_2("sConfigDataCorp", 2)
    var prefTokenDataCorp: String? by a5.b_2("sTokenDataCorp", 2)

    var configCache: TimestampedConfig? = null

    /**
     * Forgets the stored config, so the next start fetches it again.
     */
    fun clearConfig() {
        prefConfigData = null
        prefConfigEnv = null
        prefConfigVersionName = null
        // Reset to 0L rather than null because this property is a non-null Long.
        prefConfigTimestamp = 0L
        // Without this, config would keep returning the old parsed object after the stored JSON is
        // gone.
        configCache = null
    }

    // Parsed from the stored JSON on first access, or ConfigNotReady when nothing is stored
    val config: TimestampedConfig
        get() {
            // A ConfigNotReady result is cached too, so a later write to prefConfigData is not
            // seen until configCache is reset.
            if (configCache == null) {
                configCache = prefConfigData?.let {
                    ConfigData(
                        JsonHolder.gson.fromJson(it, SConfigData::class.java),
                        timestamp = prefConfigTimestamp
                    )
                } ?: ConfigNotReady()
            }
            // The !! cannot fail, because the branch above assigns either ConfigData or
            // ConfigNotReady.
            return configCache!!
        }

}
