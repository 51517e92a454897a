/*
 * Immutable pair of a JSONObject payload and a logout flag, compared by both.
 */
package event

import org.json.JSONObject

data class OnNewTwoFALogoutNotificationEvent(val payload: JSONObject, val logout: Boolean)
