/*
 * Lists three text size settings, each pairing a size multiplier with an integer id that fromApiId
 * uses to find it.
 */
package app.textscale;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TextScale {
    DEFAULT(1.0f, 0),
    BIG(1.143f, 1),
    VERY_BIG(1.375f, 2);

    public static final TextScaleCompanion Companion;
    private static final EnumEntries entries;
    private final int apiId;
    private float multiplier;

    static {
        // Enum constants are built before this block runs, so values() already holds all three
        // here.
        entries = EnumEntriesKt.enumEntries(values());
        Companion = new TextScaleCompanion();
    }

    TextScale(float multiplier, int apiId) {
        this.multiplier = multiplier;
        this.apiId = apiId;
    }

    public static EnumEntries getEntries() {
        return entries;
    }

    public final int getApiId() {
        return this.apiId;
    }

    public final float getMultiplier() {
        return this.multiplier;
    }
}
