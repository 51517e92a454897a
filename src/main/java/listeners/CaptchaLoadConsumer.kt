/*
 * Handles the outcome of a captcha load for a CaptchaView. Variant 0 takes an ApiResponse, cuts
 * the JSON object out of its string data, parses it into a CaptchaResponse stored on the view, and
 * loads the captcha image with Picasso. Any other variant takes a Throwable: it clears the stored
 * captcha, shows the placeholder image, logs some error types and shows a retry snackbar. A
 * failure on the success path is handed to a new variant-1 consumer, so both paths end in a
 * defined view state.
 */
package listeners

import com.google.gson.JsonSyntaxException
import consumers.ResponseConsumer
import logging.Logger2
import app.main2.MainActivity
import json.JsonHolder
import pl.obsalix.poczta.auth.api.response.error.ApplicationException
import pl.obsalix.poczta.auth.api.response.success.ApiResponse
import pl.obsalix.poczta.auth.captcha.CaptchaResponse
import pl.obsalix.poczta.view.login.captcha.CaptchaView
import pl.obsalix.poczta_next.R

/**
 * Variant 0 means success and every other value means error. The param must be the type that
 * branch casts to. The cast at the start of variant 0 is outside the try, so a wrong type there is
 * thrown instead of routed to the error path.
 */
class CaptchaLoadConsumer(@JvmField val captchaView: CaptchaView, @JvmField val variant: Int) : ResponseConsumer {
    override fun accept(param: Any?) {
        when (variant) {
            0 -> {
                val response = param as ApiResponse<*>
                Logger2.info(response.toString())
                try {
                    // The captcha JSON is embedded between the first '{' and the last '}'
                    (response.data as String)
                        .let {
                            // For example, data x{"a":1}y yields {"a":1}. If there is no '{',
                            // indexOf returns -1, substring throws, and the catch below takes
                            // over.
                            it.substring(it.indexOf("{"), it.lastIndexOf("}") + 1)
                        }.also { json ->
                            captchaView.captchaResponse = JsonHolder.instance.fromJson(json, CaptchaResponse::class.java)
                        }
                    // The image is loaded only when parsing left a non-null response. The
                    // placeholder is shown while the imageUrl request is pending.
                    captchaView.captchaResponse?.apply {
                        val picasso = CaptchaView.buildPicasso(captchaView.context)
                        val target = picasso.load(imageUrl)
                        target.placeholder(R.drawable.captcha_placeholder)
                        target.into(captchaView.binding.captchaImage)
                    }
                } catch (e: Exception) {
                    // Any exception from extraction, parsing or image setup gets the same handling
                    // as a failed request.
                    CaptchaLoadConsumer(captchaView, 1).accept(e)
                }
            }
            else -> {
                val response = param as Throwable
                // Clearing the response keeps no stale captcha after a failure.
                captchaView.captchaResponse = null
                val picasso = CaptchaView.buildPicasso(captchaView.context)
                picasso.load(R.drawable.captcha_placeholder).into(captchaView.binding.captchaImage)
                // Other throwable types are not logged but still lead to the snackbar below.
                when (response) {
                    is ApplicationException,
                    is JsonSyntaxException,
                    -> {
                        if (response.cause != null) {
                            // This logs the cause's own cause, one level below the direct cause,
                            // and that value may be null.
                            Logger2.warn(response.cause?.cause)
                        }
                        Logger2.error(response, "onCaptchaLoadError")
                    }
                }
                (captchaView.context as MainActivity)
                    .showSnackbar(captchaView.context.resources.getString(R.string.captchaErrorRepeat))
            }
        }
    }
}
