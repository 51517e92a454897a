package app.web;

import android.webkit.CookieManager;
import android.webkit.ValueCallback;

import kotlin.jvm.functions.Function0;

/** Flushes the cookie store when the result arrives, then runs the completion action. */
public final class CookieFlushCallback implements ValueCallback {
    public final Function0<Object> onDone;

    public CookieFlushCallback(Function0<Object> onDone) {
        this.onDone = onDone;
    }

    @Override
    public final void onReceiveValue(Object object) {
        // The cast requires a Boolean. The value is not used, so the flush runs whatever the
        // result.
        Boolean bool = (Boolean)object;
        // The flush happens before onDone, so the completion runs after the cookies are written
        // out.
        CookieManager.getInstance().flush();
        this.onDone.invoke();
    }
}
