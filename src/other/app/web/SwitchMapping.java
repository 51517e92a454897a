/*
 * Builds a lookup from ComposeField ordinal to case number: RECIPIENT maps to 1, TITLE to 2,
 * CONTENT to 3, and every other constant to 0.
 */
package app.web;

import compose.ComposeField;

/** Maps ComposeField constants to switch case numbers. */
public abstract class SwitchMapping {
    public static final int[] COMPOSE_FIELD_CASES = new int[ComposeField.values().length];

    static {
        // Each entry is set in its own try, so a NoSuchFieldError for one constant leaves the
        // others set.
        try {
            COMPOSE_FIELD_CASES[ComposeField.RECIPIENT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            COMPOSE_FIELD_CASES[ComposeField.TITLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            COMPOSE_FIELD_CASES[ComposeField.CONTENT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
