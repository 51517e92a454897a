package com.google.android.gms.internal.ads

import org.json.JSONObject

/**
 * A mail to compose: recipient, subject and body (any may be missing); `kind` says where it came
 * from. k() tells whether it has anything to put into the composer, j() is its JSON for the page.
 */
class o2_2 @JvmOverloads constructor(
    @JvmField val kind: Int,
    @JvmField val recipient: String? = null,
    @JvmField val subject: String? = null,
    @JvmField val body: String? = null
) {
    fun k(): Boolean = recipient != null || subject != null || body != null

    fun j(): String = JSONObject().apply {
        put("to", recipient ?: "")
        put("subject", subject ?: "")
        put("body", body ?: "")
    }.toString()
}
