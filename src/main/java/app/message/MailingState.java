/*
 * Singleton reporting MESSAGE_MAILING with the base code -1 and shared text that is null until
 * set.
 */
package app.message;

public final class MailingState extends MessageStateBase {
    public static final MailingState INSTANCE = new MailingState();
    public static final MessageScreenState MAILING_KIND = MessageScreenState.MESSAGE_MAILING;

    @Override public MessageScreenState getKind() {
        return MAILING_KIND;
    }
}
