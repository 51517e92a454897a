package loginform

/**
 * The errors the login form shows at once: the server's error code and message, the messages of
 * the e-mail, password and captcha fields, whether the captcha is shown and whether a new captcha
 * is loaded.
 */
data class ErrorMessageState(
    val errorCode: String?,
    val errorMessage: String?,
    val loginError: String?,
    val passwordError: String?,
    val captchaError: String?,
    val captchaVisible: Boolean,
    val resetCaptcha: Boolean
)
