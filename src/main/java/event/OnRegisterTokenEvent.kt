/*
 * Immutable wrapper around one token string, equal when the strings match.
 */
package event

data class OnRegisterTokenEvent(val token: String)
