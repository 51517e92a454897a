/*
 * Collects animation callbacks and asks the host's Choreographer for a frame when the first
 * callback is added. On API 33 and later it also reads the system animation duration scale and
 * registers one listener for changes to it. Setup happens in the instance initializer, which Java
 * runs before the constructor body.
 */
package animation;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.Choreographer;

import androidx.lifecycle.l0_2;

import frames.FrameCallbackWrapper;

import app.dispatch2.AnimationHost;
import app.dispatch3.DispatchTask;

import java.util.ArrayList;

import collection.SimpleMap;

public final class AnimationScheduler {
    public final AnimationHost host;

    public AnimationScheduler(AnimationHost host) {
        this.host = host;
    }

    public final DispatchTask frameCallback;
    public final l0_2 dispatchFrameCallback;

    public final SimpleMap callbackMap = new SimpleMap(0);

    public final ArrayList callbacks;

    public boolean isFrameScheduled;

    public static final ThreadLocal CHOREOGRAPHER_THREAD_LOCAL;
    public DurationScaleObserver durationScaleObserver;

    static {
        CHOREOGRAPHER_THREAD_LOCAL = new ThreadLocal();
    }

    public float durationScale;

    /**
     * A frame is posted only when the list is empty, so later additions rely on the frame already
     * requested. Adding a callback that is already in the list does nothing.
     */
    public final void addCallback(AnimationCallback callback) {
        if (callbacks.size() == 0) {
            ((Choreographer) host.choreographer).postFrameCallback(new FrameCallbackWrapper(dispatchFrameCallback));

            if (Build.VERSION.SDK_INT >= 33) {
                durationScale = ValueAnimator.getDurationScale();
                if (durationScaleObserver == null)
                    durationScaleObserver = new DurationScaleObserver(this);

                // the listener is registered only once per observer
                final DurationScaleObserver observer = durationScaleObserver;
                // The non-null listener check keeps repeated first-callback events from
                // registering a second duration-scale listener.
                if (observer.listener == null) {
                    ValueAnimator.registerDurationScaleChangeListener(
                            observer.listener = new DurationScaleListener(observer));
                }
            }
        }
        if (!callbacks.contains(callback)) callbacks.add(callback);
    }

    {
        isFrameScheduled = false;
        // Starts at 1 and is refreshed from ValueAnimator only on API 33 and later.
        durationScale = 1;
        callbacks = new ArrayList();
        frameCallback = new DispatchTask(26, this);
        dispatchFrameCallback = new l0_2(10, this);
    }
}
