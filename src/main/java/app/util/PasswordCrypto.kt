package app.util

import javax.crypto.SecretKey

/**
 * The key the stored password is encrypted with. The app's build hides it; it is not part of
 * these sources, so it stays unset and decrypting fails on the code's own error path (the stored
 * password then reads as missing).
 */
object PasswordCrypto {
    @JvmField
    val key: SecretKey? = null
}
