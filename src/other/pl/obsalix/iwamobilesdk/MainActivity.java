/*
 * Test screen that starts the tracking library and then replays a fixed script of tracking calls.
 * onCreate sets the layout, reads the display metrics, installs a logcat log tree, and initialises
 * the services bridge and the tracker. It then posts 26 runnables on one main-thread Handler,
 * using delays from nextDelay, so they run about 100 ms apart in the order written. The runnables
 * mix event objects with lambdas that edit the tracker's custom variables, consent fields and user
 * id. A button posts one more page view each time it is tapped.
 */
package pl.obsalix.iwamobilesdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Pair;

import lib.mobile.services.setup.ServicesBridge;
import lib.mobile.tracking.Ids;
import lib.mobile.tracking.Layouts;
import lib.mobile.tracking.SdkLog;
import lib.mobile.tracking.Tracker;
import lib.mobile.tracking.core.data.params.CustomVariables;
import lib.mobile.tracking.core.data.params.config.TrackerConfig;
import lib.mobile.tracking.events.ActionEvent;
import lib.mobile.tracking.events.PageViewEvent;
import lib.mobile.tracking.events.ScrollEvent;
import lib.mobile.tracking.events.StreamEvent;
import lib.mobile.tracking.log.LogcatTree;

import java.util.ArrayList;

import pl.obsalix.iwamobilesdk.traffic.StreamAction;
import pl.obsalix.iwamobilesdk.traffic.StreamType;

public class MainActivity extends Activity {

    /**
     * Counts the nextDelay calls made so far; only nextDelay changes it, and the click handler
     * never reads it.
     */
    public int delayCounter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activity_main);

        // The metrics are read first because two later scroll events take dm.heightPixels as an
        // argument, and that value is read when each event is posted.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        a0.a.a.a(new LogcatTree());
        ServicesBridge.INSTANCE.init(this);

        // The tracker starts with user id "old" and switches to "new" straight away, then to
        // "newest" as the last scripted step, so the user id changes once during start-up and once
        // at the end.
        TrackerConfig config = new TrackerConfig();
        config.userId = "old";
        Tracker.INSTANCE.init(
            this,
            "test_dev",
            config
        );

        Tracker.INSTANCE.setUserId("new");


        // Handler() binds to the current thread's Looper, here the main thread, so every posted
        // runnable runs there; the delays come from a counter that only rises, so the runnables
        // fire in the order they are posted.
        Handler handler = new Handler();
        handler.postDelayed(new PageViewEvent(false, "startowa1", "superowy tytuł 1", null, null), nextDelay());
        handler.postDelayed(() -> {
            // After each change to values the code reassigns encoded from encode(), which keeps
            // the encoded form in step with the map; the later lambdas do the same for removals
            // and overwrites.
            CustomVariables variables = Tracker.INSTANCE.customVarie;
            variables.values.put("test_1", "test_1_value");
            variables.encoded = variables.encode();
            CustomVariables nextVariables = Tracker.INSTANCE.customVarie;
            nextVariables.values.put("test_2", "test_2_value");
            nextVariables.encoded = nextVariables.encode();
        }, nextDelay());
        handler.postDelayed(new ActionEvent(null, "categoria1", "akcja1", "label1"), nextDelay());
        handler.postDelayed(new StreamEvent(StreamType.CONTENT, StreamAction.INIT, 1, 1, "tytuł", "źródło", "załącznikId", null), nextDelay());
        handler.postDelayed(new StreamEvent(StreamType.CONTENT, StreamAction.READY, 1, 1, "tytuł", "źródło", "załącznikId", null), nextDelay());
        handler.postDelayed(new StreamEvent(StreamType.CONTENT, StreamAction.STARTED, 1, 1, "tytuł", "źródło", "załącznikId", null), nextDelay());
        handler.postDelayed(new StreamEvent(StreamType.CONTENT, StreamAction.PLAY, 1, 1, "tytuł", "źródło", "załącznikId", 12), nextDelay());
        handler.postDelayed(new StreamEvent(StreamType.CONTENT, StreamAction.SEEK, 1, 1, "tytuł", "źródło", "załącznikId", 20), nextDelay());
        handler.postDelayed(new StreamEvent(StreamType.CONTENT, StreamAction.PLAY, 1, 1, "tytuł", "źródło", "załącznikId", 20), nextDelay());
        handler.postDelayed(new StreamEvent(StreamType.CONTENT, StreamAction.ENDED, 1, 1, "tytuł", "źródło", "załącznikId", 32), nextDelay());
        handler.postDelayed(new ScrollEvent(12.0f, 12.0f, 0.0f), nextDelay());
        handler.postDelayed(new PageViewEvent(false, "startowa2", "superowy tytuł 2", null, null), nextDelay());
        handler.postDelayed(() -> {
            CustomVariables variables = Tracker.INSTANCE.customVarie;
            variables.values.remove("test_1");
            variables.encoded = variables.encode();
        }, nextDelay());
        handler.postDelayed(new ActionEvent(null, "categoria2", "akcja2", "label2"), nextDelay());
        handler.postDelayed(new ScrollEvent(0.0f, 0.0f, dm.heightPixels), nextDelay());
        handler.postDelayed(() -> {
            Tracker tracker = Tracker.INSTANCE;
            SdkLog.debug("setProfilingAccepted(%b)", true);
            tracker.profilingAccepted = true;
        }, nextDelay());
        handler.postDelayed(() -> {
            Tracker tracker = Tracker.INSTANCE;
            SdkLog.debug("setAgree(%s)", "mi=0&mp=0&an=1");
            tracker.agree = "mi=0&mp=0&an=1";
        }, nextDelay());
        handler.postDelayed(new PageViewEvent(true, "startowa3", "superowy tytuł 3", null, null), nextDelay());
        handler.postDelayed(() -> {
            CustomVariables variables = Tracker.INSTANCE.customVarie;
            variables.values.put("test_2", "test_2_value_new");
            variables.encoded = variables.encode();
        }, nextDelay());
        handler.postDelayed(new ActionEvent(null, "categoria3", "akcja3", "label3"), nextDelay());
        handler.postDelayed(() -> {
            CustomVariables variables = Tracker.INSTANCE.customVarie;
            variables.values.remove("test_2");
            variables.encoded = variables.encode();
        }, nextDelay());
        handler.postDelayed(new ActionEvent(null, "categoria3", "akcja4", "label4"), nextDelay());
        // Double-brace initialisation builds an anonymous ArrayList subclass that holds the two
        // pairs in order; only the fifth action event gets them, and the others pass null.
        ArrayList<Pair<String, String>> extraParams = new ArrayList<Pair<String, String>>() {{
            add(new Pair<>("keyA", "valueA"));
            add(new Pair<>("keyB", "valueB"));
        }};
        handler.postDelayed(new ActionEvent(extraParams, "categoria3", "akcja5", "label5"), nextDelay());
        handler.postDelayed(new ActionEvent(null, "categoria3", "akcja6", "label6"), nextDelay());
        handler.postDelayed(new ScrollEvent(0.0f, 0.0f, dm.heightPixels), nextDelay());
        handler.postDelayed(
            () -> Tracker.INSTANCE.setUserId("newest"),
            nextDelay()
        );

        // findViewById needs setContentView to have run first and the layout to contain this id;
        // otherwise it returns null and setOnClickListener throws.
        findViewById(Ids.start)
            .setOnClickListener(v -> {
                // Taps use a fixed 100 ms delay instead of nextDelay, so they never shift the
                // scripted timings; each tap posts a new page view.
                handler.postDelayed(new PageViewEvent(false, "startowaAfterClick", "superowy tytuł after click", null, null), 100);
            });
    }

    // Each call schedules 100 ms later than the previous one, starting at one second.
    public final long nextDelay() {
        // Post-increment returns the old count, so call n, counted from zero, gives 1000 + 100n;
        // the 26 calls in onCreate therefore end at 3500 ms.
        return 1000 + ((delayCounter++) * 100);
    }
}
