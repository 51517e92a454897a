/* Stand-in for Lottie's frame animator (com.airbnb.lottie.utils.LottieValueAnimator; the Lottie
   renderer can't be had here): a ValueAnimator over frames 0 to maxFrame, stepped one frame at a
   time on the main looper at the given frame rate; listeners get each frame as an update, and
   the end (also after cancel). */
package com.airbnb.lottie;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * Steps one whole integer frame per Handler post on the main looper, every 1000/framesPerSecond ms
 * (33 ms at 30), until frame reaches maxFrame; Lottie's own animator instead moves a float frame
 * by the time elapsed on each Choreographer frame callback.
 */
public class LottieValueAnimator extends ValueAnimator {
    private final int maxFrame;
    private final long frameMillis;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::nextFrame;
    private int frame;
    private boolean running;

    public LottieValueAnimator(int maxFrame, int framesPerSecond) {
        this.maxFrame = maxFrame;
        this.frameMillis = 1000L / framesPerSecond;
        setFloatValues(0f, maxFrame);
        setDuration(maxFrame * frameMillis);
    }

    public int getFrame() {
        return frame;
    }

    public void setFrame(int frame) {
        this.frame = Math.max(0, Math.min(maxFrame, frame));
        setCurrentFraction(this.frame / (float) maxFrame);
    }

    private void nextFrame() {
        if (!running) return;
        setFrame(frame + 1);
        if (frame >= maxFrame) {
            finish(false);
        } else {
            handler.postDelayed(tick, frameMillis);
        }
    }

    private void finish(boolean cancelled) {
        running = false;
        handler.removeCallbacks(tick);
        ArrayList<Animator.AnimatorListener> listeners = getListeners();
        if (listeners == null) return;
        for (Animator.AnimatorListener listener : new ArrayList<>(listeners)) {
            if (cancelled) listener.onAnimationCancel(this);
            listener.onAnimationEnd(this);
        }
    }

    @Override
    public void start() {
        if (running) return;
        running = true;
        frame = 0;
        ArrayList<Animator.AnimatorListener> listeners = getListeners();
        if (listeners != null) {
            for (Animator.AnimatorListener listener : new ArrayList<>(listeners)) listener.onAnimationStart(this);
        }
        handler.postDelayed(tick, frameMillis);
    }

    @Override
    public void cancel() {
        if (running) finish(true);
    }

    @Override
    public void end() {
        if (running) {
            setFrame(maxFrame);
            finish(false);
        }
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public boolean isStarted() {
        return running;
    }
}
