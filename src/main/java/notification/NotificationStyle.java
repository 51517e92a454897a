package notification;

import java.util.List;

/**
 * The expanded look of a notification: kind 0 one long text (content is a CharSequence), kind 1
 * a list of lines (content is a List of CharSequence) with a summary.
 */
public class NotificationStyle {
    public final int kind;
    public Object content;
    public CharSequence summaryText;
    public boolean summaryTextSet;

    public NotificationStyle(int kind) {
        this.kind = kind;
    }

    @SuppressWarnings("unchecked")
    androidx.core.app.NotificationCompat.Style build() {
        if (kind == 0) {
            return new androidx.core.app.NotificationCompat.BigTextStyle().bigText((CharSequence) content);
        }
        androidx.core.app.NotificationCompat.InboxStyle style = new androidx.core.app.NotificationCompat.InboxStyle();
        for (CharSequence line : (List<CharSequence>) content) {
            style.addLine(line);
        }
        if (summaryTextSet) {
            style.setSummaryText(summaryText);
        }
        return style;
    }
}
