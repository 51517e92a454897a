package app.config

import pl.obsalix.poczta.auth.api.pojo.`in`.SConfigData

/**
 * The timestamp defaults to construction time in epoch milliseconds unless one is passed.
 */
data class ConfigData(

        val sConfigData: SConfigData?,

        val sConfigDataCorp: Any? = null,

        override val timestamp: Long = System.currentTimeMillis()
) : TimestampedConfig {
    /** The provider's config; null when none was fetched. */
    val data: SConfigData? get() = sConfigData
}
