/*
 * Singleton reporting MESSAGE_TEXT_LEAD; it keeps the -1 code and a shared, initially null text
 * field.
 */
package app.message;

public final class MessageTextLeadState extends MessageStateBase {
    public static final MessageTextLeadState INSTANCE = new MessageTextLeadState();
    public static final MessageScreenState TEXT_LEAD = MessageScreenState.MESSAGE_TEXT_LEAD;

    @Override public MessageScreenState getKind() {
        return TEXT_LEAD;
    }
}
