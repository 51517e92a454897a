package api

import app.config.ConfigNotReady
import pl.obsalix.poczta.auth.api.pojo.`in`.SConfigData
import service.ConfigService
import settings.AbstractConfig

/**
 * Holds the config and the services that NextApplication sets up at start-up.
 */
object ConfigHolder {
    lateinit var config: AbstractConfig
    lateinit var configService: ConfigService
    lateinit var defaultService: ConfigService

    /** The stored config's data, or null while there is none (or before the start set it up). */
    @JvmStatic
    fun storedConfigData(): SConfigData? = runCatching { config.current().sConfigData }.getOrNull()

    /**
     * Makes the config reflect what is stored: a cached "no config yet" is dropped, so the next
     * read parses a config stored since.
     */
    fun ensureConfigRetrieved() {
        val pref = config.pref
        if (pref.configCache is ConfigNotReady) pref.configCache = null
    }
}
