package styles;

import pl.obsalix.poczta_next.R;

/**
 * Styleable attribute sets of the app's own views.
 */
public final class Styleable {

    /**
     * MaxSizeAbleRelativeLayout: index 0 is maxSize.
     */
    public static final int[] MaxSizeAbleRelativeLayout = R.styleable.MaxSizeAbleRelativeLayout;

    private Styleable() {
    }
}
