/*
 * Singleton for MESSAGE_COMMON_OPERATION; code falls back to -1, and text starts null until
 * someone assigns it.
 */
package app.message;

public final class CommonOperationState extends MessageStateBase {
    public static final CommonOperationState INSTANCE = new CommonOperationState();
    public static final MessageScreenState COMMON_OPERATION = MessageScreenState.MESSAGE_COMMON_OPERATION;

    @Override public MessageScreenState getKind() {
        return COMMON_OPERATION;
    }
}
