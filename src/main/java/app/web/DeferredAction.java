/*
 * Runs one deferred step for a MailWebView. Kind 0 broadcasts the assistant's speech state to the
 * page; any other kind switches MainActivity to the login screen.
 */
package app.web;

import app.main2.MainActivity;
import app.main2.ScreenState;
import json.JsonHolder;
import events.EventBus;
import speech.AssistantState;

/** Deferred web view action: speech state broadcast (kind 0) or switch to the login screen. */
public final class DeferredAction implements Runnable {
    public final int kind;
    public final MailWebView owner;

    public DeferredAction(MailWebView webViewHost, int kind) {
        this.kind = kind;
        this.owner = webViewHost;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AssistantState assistantState = this.owner.assistantState;
                // Nothing is sent unless both parts are present. The sub-state goes out as a JSON
                // string next to the state's value.
                if (assistantState != null && this.owner.assistantSubState != null) {
                    EventBus.post(this.owner, RequestType.SPEECH_STATE_BROADCAST, assistantState.getValue(),
                        JsonHolder.gson.toJson(this.owner.assistantSubState));
                }
                break;
            // Any non-zero kind lands here. The cast requires the web view's context to be
            // MainActivity.
            default:
                ((MainActivity)this.owner.getContext()).setAppState(ScreenState.LOGIN);
                break;
        }
    }
}
