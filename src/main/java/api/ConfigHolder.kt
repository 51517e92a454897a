package api

import service.ConfigService
import settings.AbstractConfig

/**
 * Holds the config and the services that NextApplication joins at start-up.
 */
object ConfigHolder {
    lateinit var config: AbstractConfig
    lateinit var configService: ConfigService
    lateinit var defaultService: ConfigService
}
