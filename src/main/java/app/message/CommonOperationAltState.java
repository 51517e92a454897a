/*
 * Singleton reporting kind MESSAGE_COMMON_OPERATION with the base code -1; its text is shared
 * through INSTANCE.
 */
package app.message;

public final class CommonOperationAltState extends MessageStateBase {
    public static final CommonOperationAltState INSTANCE = new CommonOperationAltState();
    public static final MessageScreenState COMMON_OPERATION = MessageScreenState.MESSAGE_COMMON_OPERATION;

    @Override public MessageScreenState getKind() {
        return COMMON_OPERATION;
    }
}
