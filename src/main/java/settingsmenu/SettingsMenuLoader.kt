package settingsmenu

import logging.Logger2
import pl.obsalix.poczta.auth.api.pojo.`in`.settings.SSettings
import service.ConfigService

/**
 * Keeps the loaded settings menu in the service's preferences (Pref.prefSettingsItems), where the
 * settings screen reads it. kind is the caller's task number.
 */
class SettingsMenuLoader(val kind: Int, private val service: ConfigService) {
    fun save(settings: SSettings) {
        Logger2.debug("settings menu loaded: %d items", settings.menu.size)
        service.pref.prefSettingsItems = settings
    }
}
