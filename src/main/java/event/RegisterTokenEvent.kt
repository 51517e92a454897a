// TEMP-PLACEHOLDER
package event

class RegisterTokenEvent(val token: String)
