/* The future adapter that the merged callback class and the push-token work name: androidx.concurrent's
   CallbackToFutureAdapter (its resolver and completer). */
package futures

import androidx.concurrent.futures.CallbackToFutureAdapter

typealias FutureResolver = CallbackToFutureAdapter.Resolver<Any?>
typealias FutureCompleter = CallbackToFutureAdapter.Completer<Any?>
