/*
 * Runs the given function once an animation ends; Android also calls onAnimationEnd after a
 * cancel, so cancelled animations run it too.
 */
package app.ui

import android.animation.Animator
import app.main2.ReadyCheckFunction

class EndActionListener(@JvmField val endAction: ReadyCheckFunction) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        endAction.invoke()
    }

    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
