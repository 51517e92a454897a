package settingsmenu

import io.reactivex.functions.Function
import pl.obsalix.poczta.auth.api.pojo.`in`.settings.SSettings

/**
 * Step of the settings-menu load: saves the menu through the loader and passes it on.
 */
class SettingsMenuMapper(val kind: Int, private val loader: SettingsMenuLoader) : Function<SSettings, SSettings> {
    override fun apply(settings: SSettings): SSettings {
        loader.save(settings)
        return settings
    }
}
