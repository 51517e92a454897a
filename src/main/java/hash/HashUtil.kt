package hash

import java.security.MessageDigest

object HashUtil {
    /**
     * Lower-case hex MD5 of the UTF-8 text; null or empty text gives an empty string.
     */
    @JvmStatic
    fun md5(text: String?): String {
        if (text.isNullOrEmpty()) return ""
        return MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
    }
}
