/*
 * Singleton prompt with its own kind, NEW_MESSAGE_INTERACTION_RECIPIENT_NO_MATCH, and the code
 * hint_recipient_no_match_info. Unlike the email-error prompt, getKind alone identifies it, and
 * its text field is shared.
 */
package app.message;

import speech.MessageStrings;

public final class RecipientNoMatchInfo extends InteractionInfoBase {
    public static final RecipientNoMatchInfo INSTANCE = new RecipientNoMatchInfo();
    public static final int NO_MATCH_CODE = MessageStrings.hint_recipient_no_match_info;
    public static final MessageScreenState NO_MATCH_KIND = MessageScreenState.NEW_MESSAGE_INTERACTION_RECIPIENT_NO_MATCH;

    @Override public int getCode() {
        return NO_MATCH_CODE;
    }

    @Override public MessageScreenState getKind() {
        return NO_MATCH_KIND;
    }
}
