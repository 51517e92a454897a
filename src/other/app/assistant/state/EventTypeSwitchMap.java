/*
 * Lookup table from EventType ordinals to case numbers 1 to 7 for the seven listed types. Any type
 * not listed maps to 0.
 */
package app.assistant.state;

import events.EventType;

public abstract class EventTypeSwitchMap {
    // Maps EventType ordinals to switch case indexes.
    public static final int[] $SwitchMap$events$EventType;

    static {
        // The array is sized by the enum's constant count at run time, so every ordinal is in
        // range; every slot starts at 0.
        int[] map = new int[EventType.values().length];
        // Each assignment is guarded on its own. If a constant is missing from EventType at run
        // time, the NoSuchFieldError is swallowed, that slot stays 0, and the remaining slots are
        // still filled.
        try {
            map[EventType.LIST_INFO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[EventType.LIST_ITEMS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[EventType.LIST_ITEMS_UNSEEN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[EventType.MESSAGE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[EventType.NEW_MESSAGE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[EventType.NEW_MESSAGE_SENT_STATUS.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            map[EventType.CONTACTS.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$events$EventType = map;
    }
}
