/*
 * Singleton prompt coded hint_recipient_email_error_info but reporting the plain
 * NEW_MESSAGE_INTERACTION_RECIPIENT kind, the same kind as NewMessageRecipientInfo. A check on
 * kind alone therefore treats the two alike. Its text is shared.
 */
package app.message;

import speech.MessageStrings;

public final class RecipientEmailErrorInfo extends InteractionInfoBase {
    public static final RecipientEmailErrorInfo INSTANCE = new RecipientEmailErrorInfo();
    public static final int EMAIL_ERROR_CODE = MessageStrings.hint_recipient_email_error_info;
    public static final MessageScreenState RECIPIENT_KIND = MessageScreenState.NEW_MESSAGE_INTERACTION_RECIPIENT;

    @Override public int getCode() {
        return EMAIL_ERROR_CODE;
    }

    @Override public MessageScreenState getKind() {
        return RECIPIENT_KIND;
    }
}
