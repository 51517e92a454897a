/*
 * Action carrying an untyped contact list whose elements may be null.
 */
package app.assistant.state

import action.Action

data class SaveMatchedContacts(val contacts: List<Any?>) : Action()
