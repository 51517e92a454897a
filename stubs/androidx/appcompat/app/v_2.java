/* Stand-in for a minified holder used in two roles: the data-binding mapper wraps the splash
   animation view in it (kind 18; animation is that view), and the push-token work keeps its
   future's completer in it (kind 25; n is the completer). */
package androidx.appcompat.app;

import android.widget.ImageView;

public final class v_2 {
    public final int kind;
    public final Object n;
    public final ImageView animation;

    public v_2(int kind, Object n) {
        this.kind = kind;
        this.n = n;
        this.animation = n instanceof ImageView ? (ImageView) n : null;
    }
}
