/* Stand-in for a SQLite event store's cursor function (library branch of ComponentAdapter): apply(cursor). */
package persistence

interface QueryFunction {
    fun apply(value: Any?): Any
}
