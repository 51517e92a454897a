/*
 * Serves the RandomSource's Random from a ValueSupplier by casting its value.
 */
package app.random

import core.ValueSupplier
import java.util.Random

class CachedRandomSource : RandomSource() {
    // variant 12 supplies the java.util.Random instance
    val randomCache = ValueSupplier(12)

    override fun getRandom(): Random = randomCache.get() as Random
}
