/*
 * Builds the HTTP request for login or token refresh, and reads error redirects. buildAuthRequest
 * takes the session from ConfigHolder.configService. If that session has a refresh token, it uses
 * the configured refresh-token URL; otherwise it uses the API base URL plus "auth". Without a
 * refresh token, it assembles a form-encoded body from the login data, a PKCE code challenge and
 * an app token, and the request becomes a POST. With a refresh token, the request is a GET with no
 * body. parseAuthError turns an "/auth-error" redirect URL into MailboxErrorData.
 */
package app.auth

import android.net.Uri
import android.support.v4.media.session.b_2
import android.util.Base64
import app.config.ConfigData
import device.DeviceIdentity
import environment.Environment2
import app.web.MailboxErrorData
import json.JsonHolder
import logging.Logger2
import pl.obsalix.poczta.auth.api.pojo.out.CAuthData
import pl.obsalix.poczta.auth.util.NativeKeys
import api.ConfigHolder
import support.StringConcat
import hash.HashUtil
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.regex.Pattern

class AuthRequest(
    val method: HttpMethod, val url: String, authData: String?,
) {

    /**
     * UTF-8 bytes of authData, sent as the request body; null when authData is null, which is how
     * buildAuthRequest produces a GET.
     */
    val body = authData?.toByteArray()

    companion object {

        val knownCodes = listOf("-4", "-3", "11", "12")

        val errorCodes = listOf("-4", "-3", "99", "-70")

        fun isCurrentHost(host: String) = ConfigHolder.config.current().sConfigData!!.run {
            uploadHost == Uri.parse(host).host
        }

        // failedLoginAttempts is sent as a string in the login body and is not used on the refresh
        // path. Throws NullPointerException when there is no config service or no URL could be
        // built.
        fun buildAuthRequest(loginData: b_2, failedLoginAttempts: Int): AuthRequest {
            val clientId = Environment2.current.clientId
            val device = DeviceIdentity.INSTANCE.deviceUuid()
            val configService = ConfigHolder.configService
            configService?.let { current ->
                val url = run {
                    val tokenData = current.session()?.tokenData
                    // A stored refresh token selects the refresh URL; clientId and deviceUuid are
                    // appended as raw, unencoded query values.
                    if (tokenData != null && tokenData.refreshToken != null) {
                        val configData = (current.pref.config as ConfigData).sConfigData
                        return@run "${configData?.refreshTokenUrl}?clientId=$clientId&isMobile=1&deviceUuid=$device"
                    }
                    StringConcat.concat(current.apiClient.baseUrl, "auth")
                }
                url?.let {
                    val currentSession = ConfigHolder.configService
                    // Read again from ConfigHolder.configService. A null token here makes the
                    // request a POST below; a non-null one leaves postData empty, which gives a
                    // GET.
                    val refreshToken = currentSession.session()?.tokenData?.refreshToken
                    var postData = ""
                    if (refreshToken == null) {
                        val configData = (currentSession.pref.config as ConfigData).sConfigData!!
                        val redirectUrl = configData.redirectUrl
                        val gson = JsonHolder.gson
                        val codeVerifier = currentSession.codeVerifier as String
                        // PKCE code challenge: unpadded URL-safe Base64 of the SHA-256 of the verifier
                        var codeChallenge = ""
                        try {
                            val digest = MessageDigest.getInstance("SHA-256")
                            digest.update(codeVerifier.toByteArray(Charsets.UTF_8))
                            // Base64.URL_SAFE still pads and appends a newline: a 32-byte digest
                            // gives 44 characters ending in "=", and 43 remain after stripping
                            // and trimming.
                            val encoded = Base64.encodeToString(digest.digest(), Base64.URL_SAFE)
                            val stripped = Pattern.compile("=").matcher(encoded).replaceAll("")
                            // Drops leading and trailing characters up to and including the space,
                            // which removes the trailing newline left by the encoder.
                            codeChallenge = stripped.trim { c -> c <= ' ' }
                        } catch (e: NoSuchAlgorithmException) {
                            Logger2.instance.error(e)
                        }
                        val email = loginData.loginEmail()
                        val password = loginData.password()
                        // App token: the first 16 characters of the HashUtil.md5 result for
                        // redirectUrl joined with the concatenated constant parts.
                        val appToken = HashUtil.md5(
                            redirectUrl + StringConcat.concatAll(
                                "poczta",
                                HashUtil.md5(NativeKeys.INSTANCE.getKey1()),
                                ".mailhost.example"
                            )
                        ).substring(0 until 16)
                        val failedLoginAttempt = failedLoginAttempts.toString()
                        val captchaId = loginData.captcha()?.id
                        val captchaInput = loginData.captcha()?.input
                        val cAuthData = CAuthData(
                            clientId,
                            codeChallenge,
                            email,
                            password,
                            redirectUrl,
                            appToken,
                            failedLoginAttempt,
                            device,
                            captchaId,
                            captchaInput
                        )
                        val json = gson.toJson(cAuthData)
                        val builder = Uri.Builder()
                        // Round-trips through JSON so that each serialized CAuthData field becomes
                        // a query parameter under its JSON name, in the order Gson wrote it.
                        val map = JsonHolder.gson.fromJson(json, Map::class.java)!!
                        for (entry in map.entries) {
                            builder.appendQueryParameter(entry.key as String, entry.value.toString())
                        }
                        // Yields the percent-encoded "key=value&key=value" form; for example, an
                        // email "a b@x" becomes "a%20b%40x".
                        postData = builder.build().encodedQuery!!
                    }
                    when {
                        // Only the login path fills postData, so an empty body means the refresh
                        // request.
                        postData.isEmpty() -> {
                            Logger2.instance.debug("url: %s, GET", it)
                            return AuthRequest(HttpMethod.GET, it, null)
                        }
                        else -> {
                            Logger2.instance.debug("url: %s, POST", it)
                            return AuthRequest(HttpMethod.POST, it, postData)
                        }
                    }
                }
            }
            // Reached only when configService or the built URL is null.
            throw NullPointerException()
        }

        fun parseAuthError(url: String): MailboxErrorData? {
            val uri = Uri.parse(url)
            val errorCode = uri.path?.run {
                if (startsWith("/auth-error")) {
                    val authErrorCode = Uri.parse(url).getQueryParameter("code")?.toInt()
                    val authErrorMessage = uri.getQueryParameter("error")
                    return@run MailboxErrorData(authErrorCode!!, authErrorMessage ?: "")
                }
                null
            }
            return errorCode
        }

    }
}
