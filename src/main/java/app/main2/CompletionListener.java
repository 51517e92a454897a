/*
 * Callback that StartupTracker fires once every startup step has been marked complete.
 */
package app.main2;

public interface CompletionListener {

    void onComplete();
}
