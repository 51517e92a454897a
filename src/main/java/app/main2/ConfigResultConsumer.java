package app.main2;

import app.config.ConfigData;

import disposables.DisposeUtil;

import io.reactivex.internal.observers.ConsumerSingleObserver;

import logging.Logger2;

import reactive.ResultConsumer;

/**
 * Kind 0 handles a config load error; any other kind handles loaded config data.
 */
public final class ConfigResultConsumer implements ResultConsumer {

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
                // The subscription is disposed and nulled on both paths, so only one result is
                // handled per load.
                DisposeUtil.dispose(subscription);
                screen.configSubscription = null;
                // Kind 1 makes the retry reload the config. It is installed before switching to
                // ERROR.
                SplashTask retryCallback = new SplashTask(screen, 1);
                screen.binding.errorView.setConnectionError(retryCallback);
                screen.setAppState(ScreenState.ERROR);
                Object[] args = new Object[0];
                Logger2.LOG.error(throwable, "onConfigDataError", args);
                break;
            default:
                ConfigData configData = (ConfigData) next;
                MainActivity screen2 = this.screen;
                ConsumerSingleObserver<Object> subscription2 = screen2.configSubscription;
                DisposeUtil.dispose(subscription2);
                screen2.configSubscription = null;
                // Only the config step is marked; location and splash time are tracked separately.
                screen2.loginViewTracker.markComplete(StartupStep.CONFIG_CORRECT);
        }
    }
}
