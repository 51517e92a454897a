/* Stand-in names for library internals that a merged callback class refers to in branches the app does not use. */
package persistence

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

interface MetricsStore
interface EventStorage

class StoreConfig(val eventTtlMs: Long)

abstract class SqlEventStore(val clock: clock.TimeSource, val config: StoreConfig) : MetricsStore, EventStorage {
    abstract fun database(): SQLiteDatabase
    abstract fun recordDropped(count: Int, reason: metrics.DropReason, transportName: String)

    companion object {
        @JvmStatic
        fun readCursor(cursor: Cursor, callback: Any?): Any? = cursor.use { null }
    }
}
