/*
 * Builds one table that maps MessageMode ordinals to case numbers: LIST gives 1, MESSAGE 2 and
 * NEW_MESSAGE 3. Other modes, or a constant unresolvable at run time, leave 0.
 */
package app.message;

import speech.MessageMode;

/** Ordinal lookup table for switches over the message mode. */
public abstract class ExitSwitchMaps {
    public static final int[] $SwitchMap$speech$MessageMode;

    static {
        // Sized to the mode count, so every ordinal is in range.
        $SwitchMap$speech$MessageMode = new int[MessageMode.values().length];
        try {
            $SwitchMap$speech$MessageMode[MessageMode.LIST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$speech$MessageMode[MessageMode.MESSAGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$speech$MessageMode[MessageMode.NEW_MESSAGE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
