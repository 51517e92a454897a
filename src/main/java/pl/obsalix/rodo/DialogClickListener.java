package pl.obsalix.rodo;

import android.content.DialogInterface;

/**
 * The buttons of RodoActivity's error dialog: kind 0 loads the board again, kind 1 closes the
 * screen.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {

    private final RodoActivity activity;

    private final int kind;

    public DialogClickListener(final RodoActivity activity, final int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        if (kind == 0) {
            activity.rodoView.reload();
        } else {
            activity.clearAndFinish();
        }
    }
}
