package app.ui

import java.text.Normalizer

/**
 * Turns names (folders, path parts) into analytics names: no diacritics, lower case, words joined
 * by "_"; each name is worked out once and then kept.
 */
object AnalyticsNames {
    @JvmField
    val cache = HashMap<String, String>()

    @JvmStatic
    fun getCache(): HashMap<String, String> = cache

    @JvmStatic
    fun get(name: String?): String? = name?.let {
        cache.getOrPut(it) {
            Normalizer.normalize(it.replace('ł', 'l').replace('Ł', 'L'), Normalizer.Form.NFD)
                .replace(Regex("\\p{M}"), "").lowercase().trim().replace(Regex("[^a-z0-9]+"), "_").trim('_')
        }
    }

    @JvmStatic
    fun createEvent(name: String): String = get(name)!!

    /** "[Odebrane]" -> "Odebrane". */
    @JvmStatic
    fun formatFolderName(folderName: String): String = folderName.removePrefix("[").removeSuffix("]")
}
