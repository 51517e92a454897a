/*
 * Stores values in a LinkedHashMap ordered by the constructor's mode, accepting only booleans,
 * numbers, strings and their arrays, with primitive arrays boxed so every stored array is an
 * object Array.
 */
package app.cache

class LruMap(mode: Int) {
    /**
     * Mode 1 keeps insertion order; any mode other than 1 or 2 presizes to 8 / 0.75 + 1 = 11.67,
     * truncated to 11.
     */
    val entries: LinkedHashMap<String, Any?> = when (mode) {
        1 -> LinkedHashMap<String, Any?>()
        // access-ordered
        2 -> LinkedHashMap<String, Any?>(0, 0.75f, true)
        else -> LinkedHashMap<String, Any?>((8 / 0.75f + 1.0f).toInt())
    }

    fun putValues(values: HashMap<String, *>) {
        for ((key, value) in values) {
            val clazz = value?.javaClass?.kotlin
            val converted = when (clazz) {
                null -> null

                Boolean::class, Byte::class, Int::class, Long::class,
                Float::class, Double::class, String::class,
                Array<Boolean>::class, Array<Byte>::class, Array<Int>::class,
                Array<Long>::class, Array<Float>::class, Array<Double>::class,
                Array<String>::class -> value

                BooleanArray::class -> (value as BooleanArray).toTypedArray()
                ByteArray::class -> (value as ByteArray).toTypedArray()
                IntArray::class -> (value as IntArray).toTypedArray()
                LongArray::class -> (value as LongArray).toTypedArray()
                FloatArray::class -> (value as FloatArray).toTypedArray()
                DoubleArray::class -> (value as DoubleArray).toTypedArray()

                else -> throw IllegalArgumentException(
                    "Key $key has invalid type $clazz"
                )
            }
            entries[key] = converted
        }
    }
}
