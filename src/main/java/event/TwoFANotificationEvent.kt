// TEMP-PLACEHOLDER
package event

class TwoFANotificationEvent(val payload: String)
