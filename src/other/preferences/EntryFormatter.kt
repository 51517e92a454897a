/*
 * Turns one preference entry into an indented line. For example, key k with the ByteArray [1, 2]
 * gives "  k = 1, 2", and other values use toString.
 */
package preferences

private val EntryFormatter =
    { entry: Map.Entry<PreferenceKey<*>, Any> ->
        val line =
            "${entry.key.name} = " + when (val value = entry.value) {
                is ByteArray -> value.joinToString(", ")
                else -> value.toString()
            }
        "  $line"
    }
