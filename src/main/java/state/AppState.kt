package state

/**
 * What the running app knows that has no other home: the push token last fetched.
 */
class AppState {
    var fcmToken: String? = null
}
