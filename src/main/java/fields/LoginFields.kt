package fields

/**
 * The login form's texts at one moment (trimmed): e-mail or login, password, captcha answer.
 */
data class LoginFields(val login: String, val password: String, val captcha: String)
