package app.ui

import android.animation.ValueAnimator
import android.widget.ImageView
import app.splash.TrackerCallback
import com.airbnb.lottie.LottieAnimationView

/**
 * Drives the splash animation (kind 0): while start-up is not done, frames 20 to 40 play in a
 * loop; once it is, playback goes on past frame 40 to the end.
 */
class AnimationProgressListener(
    val view: ImageView,
    val callback: TrackerCallback,
    val kind: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        val lottieView = view as LottieAnimationView
        if (lottieView.frame >= 40 && !callback.invoke()) {
            lottieView.frame = 20
        }
    }
}
