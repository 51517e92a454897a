/* Stand-in for a Room insertion adapter of WorkManager's database under another name (app.dispatch2.InsertionAdapter): the database and the entity kind. */
package app.dispatch2

class InsertionAdapter(val database: Any?, val kind: Int)
