package bindings;

import android.widget.ImageView;

import androidx.appcompat.app.x_2;

/**
 * Keeps only the host and logo view passed to the constructor.
 */
public final class LayoutHolder {
    public final x_2 host;
    public final ImageView logoView;

    // The third view is accepted but not kept
    public LayoutHolder(x_2 host, ImageView logoView, ImageView loadingView) {
        this.host = host;
        this.logoView = logoView;
    }

}
