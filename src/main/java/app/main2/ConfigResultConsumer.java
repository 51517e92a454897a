/*
 * Handles both outcomes of the app config load: kind 0 receives the error, and any other kind
 * receives the success value. Either way the config subscription is disposed and nulled, so a
 * retry starts with no subscription. The error path shows a connection error with a retry action,
 * while success marks the config startup step.
 */
package app.main2;

import disposables.DisposeUtil;

import io.reactivex.internal.observers.ConsumerSingleObserver;

import logging.Logger2;

import io.reactivex.functions.Consumer;

public final class ConfigResultConsumer implements Consumer<Object> {

    public final int kind;
    public final MainActivity screen;

    public ConfigResultConsumer(MainActivity screen, int kind) {
        this.kind = kind;
        this.screen = screen;
    }

    @Override
    public final void accept(Object next) {
        switch (this.kind) {
            case 0:
                Throwable throwable = (Throwable) next;
                MainActivity screen = this.screen;
                ConsumerSingleObserver<Object> subscription = screen.configSubscription;
                DisposeUtil.dispose(subscription);
                screen.configSubscription = null;
                // The retry action is a SplashTask of kind 1, which switches to LOADING_CONFIG and
                // calls loadAppConfig.
                SplashTask retryCallback = new SplashTask(screen, 1);
                screen.binding.errorView.setConnectionError(retryCallback);
                screen.setAppState(ScreenState.ERROR);
                Logger2.LOG.error(throwable, "onConfigDataError");
                break;
            default:
                DisposeUtil.dispose(this.screen.configSubscription);
                this.screen.configSubscription = null;
                this.screen.startupTracker.markComplete(StartupStep.CONFIG_CORRECT);
        }
    }
}
