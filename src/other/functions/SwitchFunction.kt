/*
 * Maps one argument to a result according to variant, with no state other than that number. The
 * branches cover small conversions and casts, constant booleans, a night-mode check, Retrofit
 * requests for consent settings and analytics, JSON configuration and descriptor setup, and
 * turning Retrofit responses or throwables into ApiResult values. The param must be the type the
 * chosen branch casts to, or a ClassCastException is thrown. Each network branch builds its own
 * Retrofit and OkHttp client on every call.
 */
package functions

import analytics.AnalyticsApi
import android.content.res.Configuration
import android.content.res.Resources
import android.speech.tts.TextToSpeech
import android.util.Log
import androidx.datastore.core.CorruptionException
import apierrors.ResponseErrors
import board.BoardRepository
import fn2.ContextFunction
import com.google.firebase.crashlytics.internal.concurrency.c_2
import com.google.gson.JsonSyntaxException
import errors.ErrorWrapper
import json.JsonStrings
import jsontree.DeferredDescriptor
import jsontree.JsonConfig
import jsontree.JsonElement
import logging.Logger2
import mail.compose.Recipient
import okhttp3.OkHttpClient
import app.parcel.ConsentScheduler
import pl.obsalix.poczta.auth.api.response.error.InterruptionException
import pl.obsalix.poczta.auth.api.response.error.ServerException
import pl.obsalix.poczta.auth.api.response.success.ApiResponse
import pl.obsalix.rodo.RodoAppConnector
import privacy.RodoApi
import reactive.ApiObservable
import reactive.ApiResult
import result.SuccessResult
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import schedulers.SchedulerProvider
import serialization.DescriptorBuilder
import sessions.SessionConfigs
import uischedulers.SchedulerFactory
import util.AppUtils
import validation.Validatable
import java.io.IOException

class SwitchFunction(@JvmField val variant: Int) : ContextFunction {
    override fun invoke(param: Any?): kotlin.Any? {
        return when (variant) {
            // %02x pads to two hex digits, and a negative Byte is shown as its unsigned value. For
            // example, 10 gives 0a and -1 gives ff.
            0 -> String.format("%02x", *arrayOf<Any?>(param as Byte))
            // as? yields null for anything that is not a SuccessResult instead of throwing.
            1 -> param as? SuccessResult
            2 -> false
            3 -> {
                val resources = param as Resources
                // For example, with uiMode 0x21 the mask 0x30 leaves 0x20, which equals
                // UI_MODE_NIGHT_YES, so the result is true.
                resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
            }
            4 -> true
            5 -> {
                // The Long is only checked by the cast; its value is never read.
                param as Long
                val baseUrlRodo = "https://consent.example"

                // A fresh client with the Gson converter and the RxJava2 call adapter is built per
                // call, so nothing is shared between calls.
                val retrofit = Retrofit.Builder()
                    .baseUrl(baseUrlRodo)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(
                        OkHttpClient.Builder()
                            .build(),
                    )
                    .build()

                // The settings request is subscribed on the io scheduler and wrapped in an
                // ApiObservable with a new scheduler from SchedulerFactory.
                val rodoApi = retrofit.create(RodoApi::class.java)
                RodoAppConnector.getLanguage()

                // Settings request for the current consent segment, subscribed on the io scheduler
                rodoApi.fetchSettings(
                    BoardRepository.rodoClient.segmentValue,
                    "3.0.6",
                    BoardRepository.parentAppPackageName,
                    "android",
                    "pl",
                ).subscribeOn(SchedulerProvider.IO)
                    .let { ApiObservable(it, SchedulerFactory.create(), 3) }
            }
            // This branch builds the same client shape as variant 5, but it reads the segment from
            // ConsentScheduler and returns the analytics call as it is, with no scheduler or
            // wrapper.
            6 -> {
                param as Long
                val baseUrlRodo = "https://consent.example"

                val retrofit = Retrofit.Builder()
                    .baseUrl(baseUrlRodo)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(OkHttpClient.Builder().build())
                    .build()

                val analyticsApi = retrofit.create(AnalyticsApi::class.java)

                analyticsApi.fetchAnalytics(
                    ConsentScheduler.rodoClient.segmentValue,
                )
            }
            7 -> {
                val exception = param as CorruptionException
                Log.w("FirebaseSessions", "CorruptionException in session configs DataStore", exception)
                // A corrupted session-configs DataStore is logged and replaced by the default
                // configs rather than failing.
                SessionConfigs.DEFAULT
            }
            8 -> {
                AppUtils.debugLog("gps, exception: %s", param as Exception)
                Unit
            }
            9 -> {
                (param as JsonConfig).apply {
                    // Variant 9 and the else branch are identical, so any variant above 15 also
                    // makes the config lenient and ignore unknown keys.
                    ignoreUnknownKeys = true
                    isLenient = true
                }
                Unit
            }
            10 -> {
                (param as Recipient).email
            }
            11 -> {
                (param as DescriptorBuilder).apply {
                    // Five element names are registered in this order, each with a
                    // DeferredDescriptor around its own c_2.
                    element("JsonPrimitive", DeferredDescriptor(c_2(8)))
                    element("JsonNull", DeferredDescriptor(c_2(9)))
                    element("JsonLiteral", DeferredDescriptor(c_2(10)))
                    element("JsonObject", DeferredDescriptor(c_2(11)))
                    element("JsonArray", DeferredDescriptor(c_2(12)))
                }
                Unit
            }
            12 -> {
                val entry = param as Map.Entry<*, *>
                val key: String = entry.key as String
                val element: JsonElement = entry.value as JsonElement
                val sb = StringBuilder()
                JsonStrings.printQuoted(sb, key)
                // The key goes through JsonStrings.printQuoted, and then a colon and the element's
                // toString are appended.
                sb.append(':').append(element).toString()
            }
            13 -> {
                val engine = param as TextToSpeech.EngineInfo
                engine.name
            }
            14 -> {
                val exception = param as Throwable
                val cause = InterruptionException(exception)
                // Every throwable, whatever its type, is wrapped as an InterruptionException
                // inside the error ApiResult.
                ApiResult(0, ErrorWrapper(1, cause))
            }
            15 -> {
                val response = param as Response<*>
                // Only a non-null body with a successful status reaches Validatable.getObject. A
                // failed status, or a null body even on success, goes through
                // ResponseErrors.toApplicationException.
                when {
                    response.body() != null -> {
                        if (response.isSuccessful) {
                            var responseBody = ApiResponse(response.body()!!)
                            Logger2.debug("responseBody: %s", responseBody)
                            Validatable.getObject(responseBody)
                        } else {
                            Logger2.info("not successful")
                            // Conversion failures are remapped: JsonSyntaxException becomes
                            // ServerException and IOException becomes InterruptionException. Other
                            // exceptions propagate.
                            try {
                                ApiResult(0, ErrorWrapper(1, ResponseErrors.toApplicationException(response)))
                            } catch (error: JsonSyntaxException) {
                                ApiResult(0, ErrorWrapper(1, ServerException(error)))
                            } catch (error: IOException) {
                                ApiResult(0, ErrorWrapper(1, InterruptionException(error)))
                            }
                        }
                    }
                    else -> {
                        // A successful response without a body, such as a 204, also ends up on
                        // this error path.
                        Logger2.info("empty body")
                        try {
                            ApiResult(0, ErrorWrapper(1, ResponseErrors.toApplicationException(response)))
                        } catch (error: JsonSyntaxException) {
                            ApiResult(0, ErrorWrapper(1, ServerException(error)))
                        } catch (error: IOException) {
                            ApiResult(0, ErrorWrapper(1, InterruptionException(error)))
                        }
                    }
                }
            }
            else -> {
                (param as JsonConfig).apply {
                    ignoreUnknownKeys = true
                    isLenient = true
                }
                Unit
            }
        }
    }
}
