/*
 * Declares what the screen's assistant must support on top of AssistanceConsumer. It is set up
 * once through init with the activity, web target and error handler. After that, separate calls
 * drive its lifecycle, its loading and visibility state, and the messages it shows.
 */
package app.message;

import app.main2.MainActivity;
import speech.AssistanceConsumer;
import speech.WebInterface;

public interface AssistantConsumer extends AssistanceConsumer {
    /** Starts the assistant for the screen: on when enabled in settings and consented to. */
    void init(MainActivity activity, boolean enabled, boolean consentGiven, WebInterface target, app.misc.AssistantErrorHandler errorHandler);
    void setLoading(boolean isLoading);
    void setEnabled(boolean isEnabled);
    void onStart();
    void destroy();
    void refresh();
    void showMessage(MainActivity mainActivity, boolean isReply, boolean delayed,
                     WebInterface webInterface, MessageInfo messageInfo);
    void setVisible(boolean visible);
    void clear();
    void onPause();
}
