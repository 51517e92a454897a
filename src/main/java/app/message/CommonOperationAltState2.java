/*
 * Reports the same kind as CommonOperationState, so getKind alone cannot tell the two apart.
 */
package app.message;

public final class CommonOperationAltState2 extends MessageStateBase {
    public static final CommonOperationAltState2 INSTANCE = new CommonOperationAltState2();
    public static final MessageScreenState COMMON_OPERATION = MessageScreenState.MESSAGE_COMMON_OPERATION;

    @Override public MessageScreenState getKind() {
        return COMMON_OPERATION;
    }
}
