/*
 * Immutable holder for one AccountConfigData, compared by that value.
 */
package event

import pl.obsalix.poczta.model.account.AccountConfigData

data class OnAccountConfigEvent(val accountConfigData: AccountConfigData)
