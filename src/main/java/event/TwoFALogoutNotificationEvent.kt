// TEMP-PLACEHOLDER
package event

class TwoFALogoutNotificationEvent(val payload: org.json.JSONObject, val reLogin: Boolean)
