/*
 * Builds the spoken prompt for a recipient that matched several contacts, filling the many-matches
 * string with a numbered list of them.
 */
package app.message

import mail.compose.ContactData
import app.main2.MainActivity
import speech.MessageStrings

class ManyMatchesInfo(
    context: MainActivity,
    matches: List<ContactData>,
) : InteractionInfoBase() {
    val MY_CODE = MessageStrings.hint_recipient_many_matches_info;
    override fun getCode(): Int = MY_CODE;

    override fun getKind(): MessageScreenState {
            return MessageScreenState.NEW_MESSAGE_INTERACTION_RECIPIENT_MANY_MATCHES;
        };

    init {
        val labels = matches
            .mapIndexed { idx, candidate ->
                val displayName = candidate.name;
                val contactEmail = candidate.email;
                val displayLabel =
                    if (displayName == contactEmail) contactEmail else "${candidate.name} o adresie $contactEmail";
                "${idx + 1}. $displayLabel";
            }
            .joinToString(separator = ". ");
        this.text = context.getString(MY_CODE, labels);
    };
}
