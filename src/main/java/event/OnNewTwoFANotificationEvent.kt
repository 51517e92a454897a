/*
 * Immutable wrapper around one payload string, equal when the strings match.
 */
package event

data class OnNewTwoFANotificationEvent(val payload: String)
