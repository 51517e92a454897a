package app.configsave

import app.config.ConfigData
import io.reactivex.Single
import json.JsonHolder
import pl.obsalix.poczta.auth.api.pojo.`in`.SConfigData
import retrofit2.HttpException
import retrofit2.Response
import settings.AbstractConfig

/**
 * Keeps a POST /config answer (kind 3): a successful one is stored in the preferences with the
 * time, the client key and the app version it was fetched for, and goes on as ConfigData; any
 * other answer fails with an HttpException.
 */
class SaveConfigFunction(val kind: Int, val config: AbstractConfig, val configKey: String) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        val response = value as Response<SConfigData>
        val body = response.body()
        if (!response.isSuccessful || body == null) {
            return Single.error<ConfigData>(HttpException(response))
        }
        val pref = config.pref
        val now = System.currentTimeMillis()
        pref.prefConfigData = JsonHolder.gson.toJson(body)
        pref.prefConfigTimestamp = now
        pref.prefConfigEnv = configKey
        pref.prefConfigVersionName = "2.13.38"
        val data = ConfigData(body, timestamp = now)
        pref.configCache = data
        return Single.just(data)
    }
}
