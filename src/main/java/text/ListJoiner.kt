package text

/**
 * Joins list items with a separator; a null item is written as "null".
 */
class ListJoiner @JvmOverloads constructor(private val separator: String, private val flags: Int = 0) {
    fun join(items: List<*>): String = items.joinToString(separator) { it.toString() }
}
