/*
 * Pairs a name with a value that may be null.
 */
package app.dispatch2

class NamedValue(
	val name: String,
	val value: String?
)
