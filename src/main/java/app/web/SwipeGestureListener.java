/*
 * Turns fling gestures on a MailWebView into swipe events posted on the event bus, unless the view
 * has swipes locked.
 */
package app.web;

import android.view.GestureDetector;
import android.view.MotionEvent;

import events.EventBus;

/** Detects horizontal swipe gestures and dispatches them to the JS layer. */
public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final MailWebView host;

    public SwipeGestureListener(MailWebView host) {
        super();
        this.host = host;
    }

    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        // Reports every touch-down as handled.
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
        // The start event can be null, and then no swipe is reported.
        if (start == null) {
            return false;
        }
        float xDelta = end.getX() - start.getX();
        // A swipe needs mostly horizontal travel and more than 100 in both distance and speed.
        // Moving from x 50 to 250, with y changing by 30 at speed 800, posts SWIPE_RIGHT.
        if (Math.abs(end.getY() - start.getY()) < Math.abs(xDelta)
            && Math.abs(xDelta) > 100.0f && Math.abs(velocityX) > 100.0f) {
            MailWebView webViewHost = this.host;
            if (!webViewHost.swipeLocked) {
                if (xDelta > 0.0f) {
                    EventBus.post(webViewHost, RequestType.SWIPE_RIGHT);
                    return true;
                } else {
                    EventBus.post(webViewHost, RequestType.SWIPE_LEFT);
                    return true;
                }
            }
        }
        return false;
    }
}
