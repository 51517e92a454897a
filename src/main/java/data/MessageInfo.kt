// TEMP-PLACEHOLDER
package data

/** Placeholder for the assistant's message summary (assistant code, not in this group). */
open class MessageInfo
