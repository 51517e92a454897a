/*
 * Builds one Retrofit instance from the config's API URL on first use and hands out service
 * implementations from it, so every service shares the same converters and RxJava 2 call adapter.
 */
package provider

import api.ApiConfig
import json.JsonHolder
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Builds the Retrofit services of the provider's API from the config's base URL.
 */
class ApiServiceProvider(val apiConfig: ApiConfig) {
    /**
     * Built lazily once; scalars are registered before Gson, so String and primitive bodies are
     * read as plain text.
     */
    val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(apiConfig.apiUrl)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(JsonHolder.gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    /**
     * The first call triggers the lazy build above.
     */
    fun <T> create(service: Class<T>): T = retrofit.create(service)
}
