/*
 * Immutable holder for one SSettings value, compared by that value.
 */
package event

import pl.obsalix.poczta.auth.api.pojo.`in`.settings.SSettings

data class OnSettingsItemsLoaded(val data: SSettings)
