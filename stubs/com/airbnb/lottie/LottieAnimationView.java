/* Stand-in for Lottie's animation view (com.airbnb.lottie.LottieAnimationView; the Lottie
   renderer can't be had here): an ImageView that draws nothing of the composition but plays
   its frames, 0 to MAX_FRAME at FRAMES_PER_SECOND, once it is attached (auto-play). t is the
   drawable holding the frame animator; frame reads and moves the current frame. */
package com.airbnb.lottie;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class LottieAnimationView extends AppCompatImageView {
    public static final int MAX_FRAME = 60;
    public static final int FRAMES_PER_SECOND = 30;

    public final LottieDrawable t;
    private boolean started;

    public LottieAnimationView(Context context) {
        this(context, null);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        t = new LottieDrawable(new LottieValueAnimator(MAX_FRAME, FRAMES_PER_SECOND));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!started) {
            started = true;
            t.n.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        t.n.cancel();
        super.onDetachedFromWindow();
    }

    public int getFrame() {
        return ((LottieValueAnimator) t.n).getFrame();
    }

    public void setFrame(int frame) {
        ((LottieValueAnimator) t.n).setFrame(frame);
    }
}
