/*
 * Holds three fixed Polish reply strings; membership needs an exact, case-sensitive match.
 */
package app.message;

import java.util.Set;

import kotlin.collections.SetsKt;

public abstract class AffirmativeAnswers {
    public static final Set ANSWERS = SetsKt.setOf(new String[]{"tak", "proszę", "tak, chcę"});
}
