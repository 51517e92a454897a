/* Minified kotlinx-serialization JSON names the page-data models use: w_2 is JsonPrimitive, k_2.a()
   its default (the literal false); hands on to the real library. */
package re

import kotlinx.serialization.json.JsonPrimitive

typealias w_2 = JsonPrimitive

object k_2 {
    @JvmStatic
    fun a(): JsonPrimitive = JsonPrimitive(false)
}
