package app.textscale;

import ed.o_2;

import fd.d_2;

public final class TextScaleCompanion {

    /**
     * Linear search over the entries by apiId. An unknown id gives DEFAULT, never null.
     */
    public static TextScale fromApiId(int apiId) {
        d_2 entries = (d_2) TextScale.getEntries();
        o_2 iterator = new o_2(4, entries);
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
