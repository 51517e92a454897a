/*
 * Builds four static tables, one per enum, that turn a constant's ordinal into a fixed case number
 * starting at 1. A switch can then branch on table[value.ordinal()] rather than on the ordinal
 * itself. All tables are filled once, in the static initializer, when the class is first used, and
 * are only read afterwards. Slots for constants that are not listed keep the int default 0, which
 * no case number uses.
 */
package app.message;

import mail.compose.ComposeMode;
import speech.MessageDataType;

/** Ordinal lookup tables for switches over the message enums. */
public abstract class EnumSwitchMaps {
    /**
     * Indexed by MessageDataType ordinal: MESSAGE gives 1 and so on through LIST_INFO, which gives
     * 4; any other constant gives 0.
     */
    public static final int[] $SwitchMap$speech$MessageDataType;
    /**
     * Indexed by MessageScreenState ordinal; only the five recipient, title and content
     * interaction states get 1 to 5, so a state such as LIST_START reads as 0.
     */
    public static final int[] $SwitchMap$app$message$MessageScreenState;
    /**
     * Indexed by ComposeMode ordinal: NEW gives 1, REPLY 2 and FORWARD 3.
     */
    public static final int[] $SwitchMap$mail$ComposeMode;
    /**
     * Indexed by MessageCommand ordinal and numbering 21 commands from 1; for example, CANCEL
     * always reads 18, whatever its ordinal is.
     */
    public static final int[] $SwitchMap$app$message$MessageCommand;

    static {
        // The length equals the enum's constant count, so every ordinal is a valid index and no
        // lookup goes out of bounds.
        $SwitchMap$speech$MessageDataType = new int[MessageDataType.values().length];
        try {
            // Each assignment sits in its own try so that a constant that cannot be resolved at
            // run time throws NoSuchFieldError only for itself. The error is dropped, that slot
            // stays 0, and the remaining constants are still numbered.
            $SwitchMap$speech$MessageDataType[MessageDataType.MESSAGE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$speech$MessageDataType[MessageDataType.NEW_MESSAGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$speech$MessageDataType[MessageDataType.NEW_MESSAGE_SENT_STATUS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$speech$MessageDataType[MessageDataType.LIST_INFO.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }

        // The numbers do not follow the enum's declaration order; for example, if
        // NEW_MESSAGE_INTERACTION_TITLE had ordinal 7, slot 7 would hold 4.
        $SwitchMap$app$message$MessageScreenState = new int[MessageScreenState.values().length];
        try {
            $SwitchMap$app$message$MessageScreenState[MessageScreenState.NEW_MESSAGE_INTERACTION_RECIPIENT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$app$message$MessageScreenState[MessageScreenState.NEW_MESSAGE_INTERACTION_RECIPIENT_NO_MATCH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$app$message$MessageScreenState[MessageScreenState.NEW_MESSAGE_INTERACTION_RECIPIENT_MANY_MATCHES.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$app$message$MessageScreenState[MessageScreenState.NEW_MESSAGE_INTERACTION_TITLE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$app$message$MessageScreenState[MessageScreenState.NEW_MESSAGE_INTERACTION_CONTENT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }

        // A lookup such as table[ComposeMode.REPLY.ordinal()] yields 2 here, regardless of where
        // REPLY sits in ComposeMode.
        $SwitchMap$mail$ComposeMode = new int[ComposeMode.values().length];
        try {
            $SwitchMap$mail$ComposeMode[ComposeMode.NEW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$mail$ComposeMode[ComposeMode.REPLY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$mail$ComposeMode[ComposeMode.FORWARD.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        // Commands prefixed LIST_ take 1 to 8, those prefixed MESSAGE_ or MAILING_ take 9 to 14,
        // and the rest take 15 to 21.
        $SwitchMap$app$message$MessageCommand = new int[MessageCommand.values().length];
        try {
            $SwitchMap$app$message$MessageCommand[MessageCommand.LIST_CHECK_NEW_MESSAGE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$app$message$MessageCommand[MessageCommand.LIST_CREATE_NEW_MESSAGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$app$message$MessageCommand[MessageCommand.LIST_SINGLE_READ_MESSAGE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$app$message$MessageCommand[MessageCommand.LIST_MANY_READ_MESSAGE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$app$message$MessageCommand[MessageCommand.LIST_MANY_NEXT_MESSAGE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$app$message$MessageCommand[MessageCommand.LIST_SINGLE_REMOVE_MESSAGE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$app$message$MessageCommand[MessageCommand.LIST_MANY_REMOVE_MESSAGE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$app$message$MessageCommand[MessageCommand.LIST_CANCEL.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$app$message$MessageCommand[MessageCommand.MESSAGE_READ.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$app$message$MessageCommand[MessageCommand.MESSAGE_ANSWER.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$app$message$MessageCommand[MessageCommand.MESSAGE_REMOVE.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$app$message$MessageCommand[MessageCommand.MAILING_REMOVE.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$app$message$MessageCommand[MessageCommand.MESSAGE_NEXT.ordinal()] = 13;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$app$message$MessageCommand[MessageCommand.MAILING_NEXT.ordinal()] = 14;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$app$message$MessageCommand[MessageCommand.CHECK_NEW_MESSAGE.ordinal()] = 15;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$app$message$MessageCommand[MessageCommand.CREATE_NEW_MESSAGE.ordinal()] = 16;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$app$message$MessageCommand[MessageCommand.READ_ENTIRE_YES.ordinal()] = 17;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$app$message$MessageCommand[MessageCommand.CANCEL.ordinal()] = 18;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$app$message$MessageCommand[MessageCommand.NEW_MESSAGE_SEND.ordinal()] = 19;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$app$message$MessageCommand[MessageCommand.NEW_MESSAGE_CORRECT.ordinal()] = 20;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$app$message$MessageCommand[MessageCommand.NEW_MESSAGE_CANCEL.ordinal()] = 21;
        } catch (NoSuchFieldError e) {
        }
    }
}
