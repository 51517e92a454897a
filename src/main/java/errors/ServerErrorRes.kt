package errors

/**
 * An error body from the server, with the message to show.
 */
interface ServerErrorRes {
    val message: String
}
