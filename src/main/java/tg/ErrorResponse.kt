package tg

/**
 * An error body from the auth server, with the message to show.
 */
interface ErrorResponse {
    val errorMessage: String
}
