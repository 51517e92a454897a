/*
 * Reports page views and notification-click tracking events for the main screen as its lifecycle
 * moves. onCreate stores this observer's hashCode() in the app state and raises both flags.
 * onResume then takes one of three paths. If pendingIntent is set, it reports a "push" page view,
 * sends one event chosen from the intent extras, and clears the intent. Otherwise, on the first
 * resume after create, it tracks a page view named by login state. On later resumes it calls
 * appState.resume. onPause passes the same hash to appState.pause.
 */
package pl.obsalix.poczta.activity;

import android.content.Intent;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.AppController;
import app.Log;

import collections.EmptyMap;

import core.ServiceHolder;

import events.EventSender;

import java.util.Arrays;
import java.util.Map;

import params.EventParams;

import text.Joiner;

import tracking.EventTracker;

/**
 * Reports page views and notification clicks of the main activity through {@link AppController}.
 */
public class MainActivityPV implements DefaultLifecycleObserver {
    /**
     * True from onCreate until the next onResume finishes, so only the first resume after creation
     * tracks a fresh page view.
     */
    public boolean started;
    /**
     * Set in onCreate and never reset by any method here.
     */
    public boolean initialized;

    /**
     * Intent whose notification click is reported on the next onResume; it is cleared afterwards
     * so the click is reported once.
     */
    public Intent pendingIntent;

    @Override public final void onCreate(LifecycleOwner owner) {
        int hashCode = hashCode();
        Log.debug("create: %s", hashCode);
        // The same hashCode() value is later passed to appState.pause and appState.resume.
        AppController.INSTANCE.appState.createdHash = hashCode;
        started = true;
        initialized = true;
    }

    @Override public final void onStop(LifecycleOwner owner) {}
    @Override public final void onPause(LifecycleOwner owner) {
        AppController.INSTANCE.appState.pause(hashCode());
    }

    @Override public final void onStart(LifecycleOwner owner) {}

    @Override public final void onDestroy(LifecycleOwner owner) {}

    @Override public final void onResume(LifecycleOwner owner) {
        // A pending intent takes precedence over the normal resume handling below, which it skips
        // entirely by returning early.
        if (pendingIntent != null) {
            Log.debug("onPageView(pageName: %s, referrer: %s)", "MainActivity", "push");
            AppController.INSTANCE.reportPageView(
                "MainActivity", null,
                "push", "push", false);

            Intent intent = pendingIntent;
            if (intent != null) {
                if (intent.getBooleanExtra("sendNotificationEvent", false)) {
                    // When sendNotificationEvent is true, this array must be present and
                    // non-empty, because element 0 is read below.
                    final String[] notificationSendersDomains =
                        pendingIntent.getStringArrayExtra("notificationSendersDomains");

                    // Reply is checked before delete, and delete before the default new-message
                    // event, so an intent carrying both ids counts as a reply.
                    if (pendingIntent.hasExtra("messageToReplyId")) {
                        EventSender.send(
                            /*event=*/"powiadomienie_klik_odpowiedz",
                            EventTracker.INSTANCE,
                            new EventParams(
                                Map.of("sender",
                                    notificationSendersDomains[0]),
                                new String[] {"powiadomienie", "klik", "odpowiedz"}));
                    } else if (pendingIntent.hasExtra("messageToDeleteId")) {
                        EventSender.send(
                            /*event=*/"powiadomienie_klik_usun",
                            EventTracker.INSTANCE,
                            new EventParams(
                                Map.of("sender",
                                    notificationSendersDomains[0]),
                                new String[] {"powiadomienie", "klik", "usun"}));
                    } else {
                        // For senders {"x.pl", "y.pl"} this yields sender "x.pl,y.pl" and event
                        // "powiadomienie_klik_nowa_wiadomosc_2".
                        final String domains =
                            new Joiner(",").join(Arrays.asList(notificationSendersDomains));

                        EventSender.send(
                            /*event=*/"powiadomienie_klik_nowa_wiadomosc_" +
                                notificationSendersDomains.length,
                            EventTracker.INSTANCE,
                            new EventParams(
                                Map.of("sender",
                                    domains),
                                new String[] {"powiadomienie", "klik",
                                    "nowa_wiadomosc_" + notificationSendersDomains.length}));
                    }
                } else if (pendingIntent.getBooleanExtra("showTwoFABoard", false)) {
                    // Reached only when sendNotificationEvent is false; an intent with neither
                    // flag sends no event, only the page view above.
                    EventSender.send(
                        /*event=*/"powiadomienie_klik_2fa",
                        EventTracker.INSTANCE,
                        new EventParams(
                            EmptyMap.INSTANCE,
                            new String[] {"powiadomienie", "klik", "2fa"}));
                }
            }

            // Clearing the intent stops the same click from being reported again. Resetting
            // started makes a later plain resume go to appState.resume instead of tracking a
            // second page view.
            pendingIntent = null;
            started = false;
            return;
        }

        if (started) {
            // The page name depends on whether the service currently holds an account:
            // "MainActivity" if so, "LoginView" otherwise.
            final boolean loggedIn = ServiceHolder.service.getAccount() != null;
            AppController.INSTANCE.trackPageView(
                loggedIn ? "MainActivity" : "LoginView");
        } else {
            AppController.INSTANCE.appState.resume(hashCode());
        }

        started = false;
    }
}
