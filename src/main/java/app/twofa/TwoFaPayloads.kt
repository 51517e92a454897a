package app.twofa

import org.json.JSONException
import org.json.JSONObject

/**
 * Reading 2FA push payloads.
 */
object TwoFaPayloads {
    /**
     * The "email" of a JSON payload; empty for a missing or malformed payload.
     */
    @JvmStatic
    fun extractEmail(payload: String?): String {
        if (payload == null) return ""
        return try {
            JSONObject(payload).optString("email")
        } catch (e: JSONException) {
            ""
        }
    }
}
