// TEMP-PLACEHOLDER
package app.auth

/** Placeholder of the web group's AuthRequest: only the members the views group calls. */
class AuthRequest {
    companion object {
        val errorCodes: List<String> = emptyList()
    }
}
