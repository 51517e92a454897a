/*
 * Serves as the per-frame update callback for three kinds of animation chosen by [type]. Type 0
 * keeps a Lottie view looping over a frame range until a check passes, type 1 copies the animated
 * float into the elevation of an ElevationDrawable and of the app bar's background, and any other
 * type invalidates a parent view. Each branch casts [view] and [obj] to the classes it needs, so
 * the constructor arguments must match the intended type.
 */
package app.ui

import android.animation.ValueAnimator
import android.view.View
import androidx.appcompat.app.x0_2
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.appbar.AppBarLayout
import app.anim.CompletionCheck
import app.dispatch.AnalyticsDispatcher
import app.shape.ElevationDrawable
import app.viewanim.ViewUpdateListener

// Shared update listener; [type] selects which animation it serves.
class FrameUpdateListener : ValueAnimator.AnimatorUpdateListener {

    @JvmField
    val type: Int
    @JvmField
    val view: View
    @JvmField
    val obj: Any

    constructor(view: View, obj: Any, type: Int) {
        this.type = type
        this.view = view
        this.obj = obj
    }

    /**
     * Fixes type to 2, so every update takes the invalidation branch.
     */
    constructor(obj: ViewUpdateListener, target: View) {
        this.type = 2
        this.obj = obj
        this.view = target
    }

    override fun onAnimationUpdate(animator: ValueAnimator) {
        if (type != 0) {
            // Any type other than 0 or 1 ends here and ignores [view]; the invalidated view is
            // reached through the owner of obj.
            if (type != 1) {
                (((obj as ViewUpdateListener).owner as x0_2).i_3.parent as View).invalidate()
            } else {
                val appBarLayout = view as AppBarLayout
                val shapeDrawable = obj as ElevationDrawable
                val styleConstant = AppBarLayout.M
                // The animator must produce Float values, otherwise this cast fails.
                val floatValue = animator.animatedValue as Float
                shapeDrawable.setElevation(floatValue)
                val drawable = appBarLayout.I
                // The background is updated only when it is an ElevationDrawable; other drawables
                // are left as they are.
                if (drawable is ElevationDrawable) {
                    drawable.setElevation(floatValue)
                }
                val it = appBarLayout.C.iterator()
                if (it.hasNext()) {
                    throw AnalyticsDispatcher.toThrowable(it)
                }
                val it2 = appBarLayout.D.iterator()
                if (it2.hasNext()) {
                    throw AnalyticsDispatcher.toThrowable(it2)
                }
            }
        } else {
            val check = obj as CompletionCheck
            val lottieAnimationView = view as LottieAnimationView
            // Loop back to frame 20 until the check reports completion
            if (lottieAnimationView.frame >= 40 && !(check.invoke() as Boolean)) {
                // The check runs only from frame 40 on; at frame 45 with the check still false,
                // playback jumps to 20, so frames 20 to 40 repeat until invoke() returns true.
                lottieAnimationView.frame = 20
            }
        }
    }
}
