package app.account

import android.support.v4.media.session.b_2
import pl.obsalix.poczta.auth.api.pojo.`in`.STokenData
import pl.obsalix.poczta.auth.api.pojo.`in`.STokenDataCorp

/**
 * A logged-in account, with the tokens the server gave it.
 */
class Account(
    val tokenData: STokenData?,
    val corpTokenData: STokenDataCorp?,
    val email: String
) : b_2() {
    override fun loginEmail(): String = email

    /** The server's id of the account, once known. */
    var userId: String = ""

    fun accountName(): String = email
}
