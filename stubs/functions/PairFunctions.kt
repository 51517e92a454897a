/* Stand-in names for library internals (a key/value mapper and a two-argument consumer) that a merged callback class refers to in branches the app does not use. */
package functions

interface Mapper {
    fun apply(o: Any?): Any?
}

interface PairConsumer {
    fun accept(target: Any?, value: Any?)
}
