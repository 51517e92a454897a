/*
 * Pairs each launcher icon variant with a numeric id and its drawable resource.
 */
package app.launcher

import pl.obsalix.poczta_next.R

/**
 * The launcher icon alias the app shows.
 */
enum class AppIconType(private val id: Int, val iconRes: Int) {
    DEFAULT(0, R.drawable.ic_launcher), BUSINESS(1, R.drawable.ic_launcher_business);

    fun value(): Int = id

    companion object {
        /**
         * Keys the entries by id, so 1 gives BUSINESS.
         */
        @JvmStatic
        fun valuesById(): Map<Int, AppIconType> = values().associateBy { it.id }
    }
}
