package app.login

/**
 * What the login form holds; a new instance is an empty form.
 */
data class LoginInput(val login: String = "", val password: String = "")
