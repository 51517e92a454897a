package app.utils

import app.text.TextUtils2
import app.text.TextUtils2.removePolishDiacritics
import app.text.TextUtils2.toPolishLowerCase
import logging.Logger2
import mail.compose.ContactData
import mail.compose.ContactDataMatch
import mail.compose.ContactsData
import mail.compose.MatchLevel
import java.util.regex.Pattern

/**
 * The voice assistant's contact search (the rest of this merged class, library code, is in
 * src/other/app/utils/AppUtils.kt).
 */
object AppUtils {
    /**
     * Keeps the matches whose level equals matchingLevel in a new list, in their original order,
     * and leaves the input list unchanged.
     */
    @JvmStatic
    fun filterByLevel(list: ArrayList<ContactDataMatch>, matchingLevel: MatchLevel): ArrayList<ContactDataMatch> {
        return list.filterTo(ArrayList()) { it.matchingLevel == matchingLevel }
    }

    /**
     * Unwraps each match to its ContactData and keeps the same order.
     */
    @JvmStatic
    fun toContacts(list: List<ContactDataMatch>): ArrayList<ContactData> {
        return list.mapTo(ArrayList(list.size)) { it.contactData }
    }

    /**
     * Rates every contact against the spoken input and returns at most three contacts from the
     * best tier that has any. Input that matches TextUtils2.emailPattern is compared with
     * addresses, and any other input is compared with names.
     */
    @JvmStatic
    fun matchContacts(contactList: ContactsData, input: String): List<ContactData> {
        val pattern = Pattern.compile("")
        val cleaned = pattern.matcher(input).replaceAll("")
        val normalized = cleaned.toPolishLowerCase()
        val simplified = normalized.removePolishDiacritics()
        // Words come from the raw input, lower-cased and stripped of diacritics, then split on
        // single spaces, so two spaces in a row leave an empty string among them.
        val words = input.toPolishLowerCase().removePolishDiacritics().trim().split(' ')
        val matches = TextUtils2.emailPattern.matches(simplified)
        Logger2.debug("input: $normalized, isEmail: $matches")
        val matched = contactList.items.map { contact ->
            val email = contact.email.toPolishLowerCase()
            val simpleEmail = email.removePolishDiacritics()
            val name = contact.name.toPolishLowerCase()
            val simpleName = name.removePolishDiacritics()
            val nameWords = simpleName.trim().split(*charArrayOf())
            // Rates an e-mail input: the exact lower-case address gives ACCURATE, and equality
            // with the diacritic-free address, its cleanUp form or the name with "podkreslenie" as
            // "_" gives RELATED_SOME_WAY. E-mail input never reaches WORDS_ACCURATE.
            val level = if (matches) {
                if (email == normalized) {
                    MatchLevel.ACCURATE
                } else if (simpleEmail != simplified && cleanUp(simpleEmail, matches) != simplified &&
                    simpleName != simplified.replace("podkreslenie", "_")
                ) {
                    MatchLevel.NO_MATCH
                } else {
                    MatchLevel.RELATED_SOME_WAY
                }
            } else {
                // Rates a name input: the whole name equal, then every input word among the name
                // words, then the simplified input contained in the name. For example, "kow" is
                // contained in "jan kowalski", so that contact is not NO_MATCH.
                if (name == normalized) {
                    MatchLevel.ACCURATE
                } else if (nameWords.containsAll(words)) {
                    MatchLevel.WORDS_ACCURATE
                } else if (!simpleName.contains(simplified) && !cleanUp(simpleName, matches).contains(simplified) &&
                    !simpleName.contains(simplified.replace("podkreslenie", "_"))
                ) {
                    MatchLevel.NO_MATCH
                } else {
                    MatchLevel.RELATED_SOME_WAY
                }
            }
            ContactDataMatch(contact, level)
        }
        val candidates = matched.filterTo(ArrayList()) { it.matchingLevel != MatchLevel.NO_MATCH }
        val accurate = filterByLevel(candidates, MatchLevel.ACCURATE)
        val wordsAccurate = filterByLevel(candidates, MatchLevel.WORDS_ACCURATE)
        val related = filterByLevel(candidates, MatchLevel.RELATED_SOME_WAY)
        var result: List<ContactData> = emptyList()
        // An empty normalized input returns an empty list even when contacts rated above NO_MATCH.
        if (normalized.length != 0) {
            // Only the highest non-empty tier is used. ACCURATE and RELATED_SOME_WAY results are
            // sorted by name, while WORDS_ACCURATE keeps contact order and has name-sorted related
            // matches appended.
            if (accurate.isNotEmpty()) {
                result = toContacts(accurate).sortedWith(compareBy { it.name })
            } else if (wordsAccurate.isNotEmpty()) {
                result = toContacts(wordsAccurate + related.sortedWith(compareBy { it.contactData.name }))
            } else if (related.isNotEmpty()) {
                result = toContacts(related).sortedWith(compareBy { it.name })
            } else if (matches) {
                result = listOf(
                    ContactData(
                        simplified.replace("podkreslenie", "_"),
                        simplified.replace("podkreslenie", "_")
                    )
                )
            }
        }
        // Cuts the sorted result to three contacts.
        return result.take(3)
    }

    // For e-mail input only the local part is cleaned, the domain is kept as is
    @JvmStatic
    fun cleanUp(text: String, isEmail: Boolean): String {
        val pattern = Pattern.compile("")
        val matches = TextUtils2.emailPattern.matches(text)
        // Splits on '@' and runs only element 0 through the pattern, then adds '@' and element 1,
        // so text after a second '@' is dropped.
        if (isEmail && matches) {
            val localPart: CharSequence = text.split('@')[0]
            val cleaned = pattern.matcher(localPart).replaceAll("")
            return cleaned + "@" + text.split('@')[1]
        }
        // Text that is not an address, or any text when isEmail is false, goes through the pattern
        // whole.
        return pattern.matcher(text).replaceAll("")
    }
}
