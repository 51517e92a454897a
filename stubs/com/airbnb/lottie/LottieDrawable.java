/* Stand-in for Lottie's drawable (com.airbnb.lottie.LottieDrawable; the Lottie renderer can't be
   had here): n is its frame animator, which runs frames 0 to LottieAnimationView.MAX_FRAME. */
package com.airbnb.lottie;

import android.animation.ValueAnimator;

public final class LottieDrawable {
    public final ValueAnimator n;

    LottieDrawable(ValueAnimator animator) {
        this.n = animator;
    }
}
