package com.google.android.gms.internal.ads

import android.content.Intent
import android.net.MailTo
import org.json.JSONObject

/**
 * A mail to compose, as an intent or a mailto: link gives it: recipients, subject and body.
 * isEmpty() tells an empty one (nothing to compose), toJson() is the JSON the page's
 * NEW_COMPOSITION_JSON takes: {"to", "cc", "bcc", "subject", "body"}, each only when set,
 * recipients joined by ", ".
 */
class o2_2(
    val to: List<String> = emptyList(),
    val cc: List<String> = emptyList(),
    val bcc: List<String> = emptyList(),
    val subject: String? = null,
    val body: String? = null
) {
    /** A mail to one recipient with a subject; `kind` says where it came from. */
    constructor(kind: Int, recipient: String, subject: String) : this(listOf(recipient), subject = subject)

    fun isEmpty(): Boolean = to.isEmpty() && cc.isEmpty() && bcc.isEmpty() && subject.isNullOrEmpty() && body.isNullOrEmpty()

    fun toJson(): String {
        val json = JSONObject()
        if (to.isNotEmpty()) json.put("to", to.joinToString(", "))
        if (cc.isNotEmpty()) json.put("cc", cc.joinToString(", "))
        if (bcc.isNotEmpty()) json.put("bcc", bcc.joinToString(", "))
        if (!subject.isNullOrEmpty()) json.put("subject", subject)
        if (!body.isNullOrEmpty()) json.put("body", body)
        return json.toString()
    }

    companion object {
        /** A mailto: link; anything else gives an empty mail. */
        @JvmStatic
        fun fromMailto(url: String?): o2_2 {
            if (url == null || !MailTo.isMailTo(url)) return o2_2()
            val mailTo = MailTo.parse(url)
            return o2_2(
                split(mailTo.to),
                split(mailTo.cc),
                emptyList(),
                mailTo.subject,
                mailTo.body
            )
        }

        /**
         * The mailto: data of the intent, completed by its EXTRA_EMAIL/CC/BCC, EXTRA_SUBJECT and
         * EXTRA_TEXT extras.
         */
        @JvmStatic
        fun fromIntent(intent: Intent?): o2_2 {
            if (intent == null) return o2_2()
            val link = fromMailto(intent.dataString)
            val subject = intent.getStringExtra(Intent.EXTRA_SUBJECT)
            val body = intent.getCharSequenceExtra(Intent.EXTRA_TEXT)?.toString()
            return o2_2(
                link.to + extras(intent, Intent.EXTRA_EMAIL),
                link.cc + extras(intent, Intent.EXTRA_CC),
                extras(intent, Intent.EXTRA_BCC),
                if (subject.isNullOrEmpty()) link.subject else subject,
                if (body.isNullOrEmpty()) link.body else body
            )
        }

        private fun extras(intent: Intent, name: String): List<String> =
            (intent.getStringArrayExtra(name) ?: intent.getStringExtra(name)?.let { arrayOf(it) })
                ?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList()

        private fun split(value: String?): List<String> =
            value?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList()
    }
}
