/* Stand-in for a minified mutable reference holder (Kotlin's Ref.ObjectRef). */
package refs

class ObjectRef(@JvmField var value: Any? = null)
