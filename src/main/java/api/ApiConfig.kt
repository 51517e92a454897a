package api

/**
 * Where the app's API lives and which client it speaks as; taken from the current Environment2.
 */
data class ApiConfig(
    val apiUrl: String,
    val authUrl: String,
    val clientId: String,
    val clientSecret: String
)
