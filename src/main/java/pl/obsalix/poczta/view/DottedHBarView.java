package pl.obsalix.poczta.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import pl.obsalix.poczta_next.R;

import ui.ThemeUtils;

/**
 * Horizontal bar drawn as a row of dots.
 */
public class DottedHBarView extends View {

    /**
     * Circle paint.
     */
    public final Paint paint = new Paint();

    /**
     * Default constructor.
     */
    public DottedHBarView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(ThemeUtils.resolveColor(getContext(), R.attr.loginDottedLine));
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        int height = getHeight();
        // A zero height would make the step zero, and the loop below would then never end.
        if (height <= 0) {
            return;
        }
        int left = 0;
        int radius = height / 2;
        // dots have the bar's height as diameter and are separated by one diameter
        while (left < getWidth() - height) {
            int step = height * 2;
            // Each dot's diameter is the bar height, and dots are spaced one step apart. For
            // height 10, centers fall at x = 5, 25, 45 while the left edge stays below width - 10.
            // An odd height rounds the radius down.
            canvas.drawCircle(left + radius, radius, radius, this.paint);
            left += step;
        }
    }
}
