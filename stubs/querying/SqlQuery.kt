/* Stand-in for Room's RoomSQLiteQuery under a renamed name: acquire(argCount, sql) hands on to the real RoomSQLiteQuery.acquire(sql, argCount). */
package querying

import androidx.room.RoomSQLiteQuery

object SqlQuery {
    @JvmStatic
    fun acquire(argCount: Int, sql: String): RoomSQLiteQuery = RoomSQLiteQuery.acquire(sql, argCount)
}
