package theme

import action.Action

/** Base of the list actions dispatched to the assistant's store. */
abstract class ThemeUtils : Action()
