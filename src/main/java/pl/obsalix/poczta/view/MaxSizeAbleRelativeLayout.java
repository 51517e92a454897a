package pl.obsalix.poczta.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import pl.obsalix.poczta_next.R;

import styles.Styleable;

/**
 * This layout can set maxWidth value.
 */
public class MaxSizeAbleRelativeLayout extends RelativeLayout {

    /**
     * Maximum width in pixels.
     */
    public int maxSize = Integer.MAX_VALUE;

    /**
     * Default constructor.
     */
    public MaxSizeAbleRelativeLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // get attrs from xml
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, Styleable.MaxSizeAbleRelativeLayout);
        // When the attribute is absent, the cap stays at Integer.MAX_VALUE and never applies.
        this.maxSize = attributes.getDimensionPixelSize(R.styleable.MaxSizeAbleRelativeLayout_maxSize, Integer.MAX_VALUE);
        attributes.recycle();
    }

    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int offeredWidth = MeasureSpec.getSize(widthMeasureSpec);
        // This only ever narrows the width. A cap of 0 or less, or one at least as wide as the
        // offered size, passes the spec through unchanged. The mode is kept, so AT_MOST 1080 with
        // a cap of 600 becomes AT_MOST 600.
        if (this.maxSize > 0 && this.maxSize < offeredWidth) {
            final int specMode = MeasureSpec.getMode(widthMeasureSpec);
            super.onMeasure(MeasureSpec.makeMeasureSpec(this.maxSize, specMode), heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
