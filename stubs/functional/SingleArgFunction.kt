/* Stand-in for a minified one-argument function type (Kotlin's Function1). */
package functional

interface SingleArgFunction {
    fun invoke(o: Any?): Any?
}
