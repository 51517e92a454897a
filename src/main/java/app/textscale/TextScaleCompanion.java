/*
 * Maps an integer id back to a TextScale by scanning the entries in declaration order and
 * returning the first match, or DEFAULT when none matches; for example, 2 gives VERY_BIG and 7
 * gives DEFAULT.
 */
package app.textscale;

import java.util.Iterator;

import kotlin.enums.EnumEntries;

public final class TextScaleCompanion {

    public static TextScale fromApiId(int apiId) {
        EnumEntries entries = TextScale.getEntries();
        Iterator iterator = entries.iterator();
        Object candidate;
        while (true) {
            if (!iterator.hasNext()) {
                candidate = null;
                break;
            }
            candidate = iterator.next();
            if (((TextScale) candidate).getApiId() == apiId) {
                break;
            }
        }
        TextScale textScale = (TextScale) candidate;
        return textScale == null ? TextScale.DEFAULT : textScale;
    }
}
