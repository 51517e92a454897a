// TEMP-PLACEHOLDER
package event

import pl.obsalix.poczta.model.account.AccountConfigData

/** Placeholder (main group): the page sent its account config. */
class AccountConfigEvent(val data: AccountConfigData?)
