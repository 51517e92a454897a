/*
 * Inflates the news board layout into itself and wires its two buttons. Each click reports a
 * board-click name through AnalyticsManager and an event array through EventTracker. After that,
 * one button calls onAccountSelected on the hosting MainActivity with its backState, and the other
 * opens a URL read from resources. All three constructors end in initView, so the wiring exists
 * however the view is created.
 */
package pl.obsalix.poczta.view.news;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import app.base.mail.analytics.AnalyticsManager;
import app.base.mail.databinding.ViewNewsBinding;
import app.base.tracking.EventTracker;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import pl.obsalix.poczta.activity.MainActivity;
import pl.obsalix.poczta.view.MaxSizeAbleRelativeLayout;
import pl.obsalix.poczta_next.R;

public class NewsView extends MaxSizeAbleRelativeLayout {

    public NewsView(Context context) {
        super(context);
        initView();
    }

    public NewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NewsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Because initView is final, subclasses cannot override it, so the constructors always run
     * this version; attachToParent true adds the inflated layout as children of this view.
     */
    public final void initView() {
        ViewNewsBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(getContext()),
                R.layout.view_news,
                this,
                true
        );

        binding.goToMailButton.setOnClickListener(view -> {
            AnalyticsManager analytics = AnalyticsManager.INSTANCE;
            String[] event = {"plansza_nowosci", "klik", "przejdz_do_poczty"};
            Map<String, String> params = Collections.emptyMap();
            analytics.sendEventClickButtonOnTheBoard("plansza_przejdz_do_poczty");
            a0.a.a.d.a("sendEvent, iwa: %s", new Object[]{Arrays.toString(event)});
            // Parameters are put before sendEvent and removed after it, so they travel with this
            // event only and don't leak into later events.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                EventTracker.INSTANCE.putParameter(entry.getKey(), entry.getValue());
            }
            EventTracker.INSTANCE.sendEvent(event);
            for (String key : params.keySet()) {
                EventTracker.INSTANCE.removeParameter(key);
            }
            // The view must be hosted directly by a MainActivity context; any other Context makes
            // this cast throw ClassCastException.
            MainActivity activity = (MainActivity) getContext();
            activity.onAccountSelected(activity.backState);
        });

        binding.learnMoreButton.setOnClickListener(view -> {
            AnalyticsManager analytics = AnalyticsManager.INSTANCE;
            String[] event = {"plansza_nowosci", "klik", "dowiedz_sie_wiecej"};
            Map<String, String> params = Collections.emptyMap();
            analytics.sendEventClickButtonOnTheBoard("plansza_dowiedz_sie_wiecej");
            a0.a.a.d.a("sendEvent, iwa: %s", new Object[]{Arrays.toString(event)});
            for (Map.Entry<String, String> entry : params.entrySet()) {
                EventTracker.INSTANCE.putParameter(entry.getKey(), entry.getValue());
            }
            EventTracker.INSTANCE.sendEvent(event);
            for (String key : params.keySet()) {
                EventTracker.INSTANCE.removeParameter(key);
            }
            // ACTION_VIEW leaves the choice of app to the system; if no app can handle the URL,
            // startActivity throws ActivityNotFoundException.
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getContext().getString(R.string.settingsNewsMoreUrl))));
        });
    }

}
