/* Stand-in names for library internals that a merged callback class (crashlytics g_2) refers to in branches the app does not use: a holder of a future. */
package concurrent

import java.util.concurrent.Future

interface FutureHolder {
    val delegate: Future<*>
}
