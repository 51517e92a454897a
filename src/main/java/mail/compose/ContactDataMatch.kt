/*
 * Pairs one ContactData with a MatchLevel value.
 */
package mail.compose

data class ContactDataMatch(val contactData: ContactData, val matchingLevel: MatchLevel)
