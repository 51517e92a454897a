package app.message;

import java.util.Set;

public abstract class AffirmativeAnswers {
    /**
     * A fixed set of three reply strings. Add or remove accepted wordings in this array.
     */
    public static final Set ANSWERS = com.bumptech.glide.d_2.Q(new String[]{"tak", "proszę", "tak, chcę"});
}
