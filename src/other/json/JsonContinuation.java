/*
 * Keeps the locals and the state label of a suspended a_2.d call between suspensions. When
 * resumed, invokeSuspend stores the incoming value in result and enters a_2.d again, passing this
 * same frame.
 */
package json;

import androidx.appcompat.widget.a_2;

import coroutines.BaseFrame;
import coroutines.ContinuationFrame;

import functions.Action;

import java.util.LinkedHashMap;

/**
 * Continuation of the suspending call {@link a_2#d}.
 */
public final class JsonContinuation extends ContinuationFrame {

    public final a_2 _this_host;
    public a_2 delegate;
    public String key;
    public Action sink;
    public LinkedHashMap saved;
    public Object result;
    public int labelState;

    public JsonContinuation(a_2 container, BaseFrame completion) {
        super(completion);
        this._this_host = container;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        result = value;
        // Sets only the sign bit and leaves the lower bits of labelState unchanged.
        labelState |= Integer.MIN_VALUE;
        return a_2.d(_this_host, null, this);
    }
}
