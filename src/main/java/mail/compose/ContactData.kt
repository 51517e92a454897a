/*
 * Serializable contact record; the two-argument constructor sets score to zero.
 */
package mail.compose

import kotlinx.serialization.Serializable

@Serializable
data class ContactData(val name: String, val email: String, val score: Float) {
   constructor(name: String, email: String) : this(name, email, 0.0F)
}
