/*
 * Runs the single screen of a mail client, showing exactly one view per State by hiding all the
 * others. Start-up goes from the splash screen through an optional location-settings check and a
 * services check to startApp. startApp logs in a stored account through the web view, or makes the
 * login screen the next state, and after two seconds shows nextState. A main-looper Handler
 * carries two delayed messages: what 1 fires the 60-second loading timeout queued when entering
 * ordinal 2, and what 2 applies nextState. Intents, activity results, permission results and
 * EventBus events are mostly forwarded to the embedded web view as commands, while fields such as
 * pendingUrl and the upload fields carry data from a request to its result callback.
 */
package pl.obsalix.poczta.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.DialogFragment;

import common.base.consent.Consent;
import common.base.mail.Browser;
import common.base.mail.analytics.Analytics;
import common.base.mail.data.model.IntentAction;
import common.base.mail.data.model.MessageList;
import common.base.mail.data.model.NewMessage;
import common.base.mail.data.model.account.Account;
import common.base.mail.data.model.account.EmptyAccount;
import common.base.mail.data.model.account.WebmailAccount;
import common.base.mail.data.model.event.NewMessageEvent;
import common.base.mail.data.model.event.RegisterTokenEvent;
import common.base.mail.data.model.event.UrlEvent;
import common.base.mail.data.store.MessageStore;
import common.base.mail.data.store.Preferences;
import common.base.mail.data.store.PushApi;
import common.base.mail.databinding.ActivityMainBinding;
import common.base.mail.env.AlternativeEnvironment;
import common.base.mail.env.Environment;
import common.base.mail.env.PrimaryEnvironment;
import common.base.mail.notification.Notifications;
import common.base.mail.services.ServicesCallback;
import common.base.mail.services.ServicesChecker;
import common.base.mail.ui.IntentActionTask;
import common.base.mail.ui.State;
import common.base.mail.ui.rating.RatingDialog;
import common.base.mail.web.command.WebCommand;
import common.base.services.location.LocationClient;
import common.base.services.location.LocationRequest;
import common.base.services.location.settings.LocationSettingsRequest;
import common.base.tracking.Session;
import common.base.tracking.Tracker;
import common.base.tracking.TrackerLog;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import p.l.f;

import pl.obsalix.msb.location.ResolvableApiException;
import pl.obsalix.poczta.NextApplication;
import pl.obsalix.poczta.view.login.LoginView;
import pl.obsalix.poczta.view.webview.BaseWebView;
import pl.obsalix.poczta_next.R;

import q.c.b.c.b0.h;

import unnamed.ActivitySupplier;
import unnamed.RequestsSupplier;
import unnamed.SettingsSupplier;

public class MainActivity extends AppCompatActivity implements LoginView.Listener, ServicesCallback {

    /** Czas, po którym ładowanie, które nie doprowadziło do stanu READY, kończy się błędem. */
    public static final int LOADING_TIMEOUT = (int) TimeUnit.MILLISECONDS.convert(60, TimeUnit.SECONDS);

    /** Aktualny stan. */
    public State state;
    /** Stan pokazywany po ekranie powitalnym oraz po wyjściu z ekranu funkcji. */
    public State nextState;
    /**
     * Created in onCreate on the main looper; message 1 runs onLoadingTimeout, message 2 switches
     * to nextState, and onDestroy drops both.
     */
    public Handler handler;
    /**
     * LOGIN and EDIT_ACCOUNT both map to loginView, so updateStateViews hides every entry before
     * showing the current one, otherwise a shared view could be hidden after being shown.
     */
    public HashMap<State, View> stateViews = new HashMap<>();
    public ImageView background;
    /**
     * Kept until the permission result with request code 1; opened only if that permission was
     * granted, and cleared either way.
     */
    public String pendingUrl;
    /**
     * Together with uploadType and uploadCount these are read by both the file-picker result
     * (request 1) and the permission result (request 2); only the permission path resets them to
     * null and 0.
     */
    public String uploadId;
    public String uploadType;
    public int uploadCount;
    /** Czas poprzedniego kliknięcia w obszar przełączania środowiska. */
    public long lastTapTime;
    /** Liczba kolejnych szybkich kliknięć w obszar przełączania środowiska. */
    public int tapCount;
    /** Służy do tego, aby nie przetwarzać ponownie intentu przy odtwarzaniu aktywności. */
    public boolean intentStateProcessed;
    /**
     * Aktywność otwarto po kliknięciu w powiadomienie; w {@link #onResume()} wysyłany jest
     * wtedy page view z odsyłaczem "push".
     */
    public boolean openedFromNotification;
    /** Przy pierwszym {@link #onResume()} ma zostać wysłane zdarzenie screen view. */
    public boolean firstResume;
    public ActivityMainBinding binding;
    public ImageView logo;
    /** Obszar przełączania środowiska, widoczny tylko na ekranie logowania. */
    public View envSwitchArea;
    public Account account;
    /** Czy można zapytać użytkownika o ocenę aplikacji. */
    public boolean mayAskForRating = true;

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // The same hashCode is later passed to session.onPause and session.onResume, so the
        // session can tell which activity instance is reporting.
        Session session = Tracker.INSTANCE.session;
        int id = hashCode();
        TrackerLog.log("create: %s", id);
        session.activityId = id;

        // False on a fresh start, when savedState is null, and also when the key was never saved.
        intentStateProcessed = Objects.nonNull(savedState) && savedState.getBoolean("intent-state-processed");
        // Makes the first onResume send a screen view instead of a session resume.
        firstResume = true;

        p.l.e component = f.b;
        setContentView(R.layout.activity_main);
        binding = (ActivityMainBinding) f.a(component,
                (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content),
                0, R.layout.activity_main);

        // The map must be filled before setState(State.SPLASH) below, because updateStateViews
        // looks up the view of the current state and would get null otherwise.
        stateViews.put(State.SPLASH, binding.splashView);
        stateViews.put(State.LOGIN, binding.loginView);
        stateViews.put(State.LOADING, binding.loadingProgress);
        stateViews.put(State.FEATURES, binding.featuresView);
        stateViews.put(State.ERROR, binding.errorView);
        stateViews.put(State.FORGET_PASSWORD, binding.forgotPasswordView);
        stateViews.put(State.READY, binding.readyView);
        stateViews.put(State.SETTINGS, binding.settingsView);
        stateViews.put(State.EDIT_ACCOUNT, binding.loginView);
        stateViews.put(State.NEWS, binding.newsView);

        logo = binding.header.logo;
        envSwitchArea = binding.envSwitchArea;
        background = binding.background;
        // Registered before any state change, and unregistered in onDestroy; the sticky
        // RegisterTokenEvent handler can be called as soon as registration happens, so binding
        // must already be set here.
        EventBus.getDefault().register(this);
        binding.loginView.setLoginViewListener(this);

        // The splash screen comes first; nextState is LOADING unless startApp finds no valid
        // account and changes it to LOGIN before message 2 fires.
        setState(State.SPLASH);
        nextState = State.LOADING;

        Notifications.cancelAll(this);
        Preferences.get(this).setInitialized(false);

        // Runs on the main thread, so both delayed messages may touch views directly.
        handler = new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // A null message is ignored rather than read.
                if (Objects.isNull(msg)) {
                    return;
                }

                switch (msg.what) {
                    case 1:
                        onLoadingTimeout(MainActivity.this);
                        break;
                    case 2:
                        setState(nextState);
                        break;
                    default:
                        a0.a.a.d.b("No served state");
                        break;
                }
            }
        };
        // With fine location already granted, the location-settings check runs first and its
        // callbacks call checkServices; without it the services check starts at once, and either
        // way startApp follows.
        if (hasLocationPermission()) {
            requestLocationSettings();
        } else {
            checkServices();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        sendNotificationEvent(intent);
        // Leaving account editing or settings returns to READY so the web view that will run the
        // task is the visible screen.
        if (state == State.EDIT_ACCOUNT || state == State.SETTINGS) {
            setState(State.READY);
        }
        IntentAction action = h.a(intent);
        IntentActionTask task = new IntentActionTask(this, action, intent);

        // If the web view has not finished loading, the task is stored in its pendingTask field
        // instead of running, replacing any earlier stored task.
        BaseWebView webView = binding.webView;
        if (webView.ready) {
            task.run();
        } else {
            webView.pendingTask = task;
        }
        Notifications.cancelAll(this);
        // Saved in onSaveInstanceState so a recreated activity knows this intent was already
        // handled.
        intentStateProcessed = true;
    }

    @Override
    public void onBackPressed() {
        // numery odpowiadają pozycjom stanów w State
        switch (state.ordinal()) {
            case 1:
                finish();
                break;
            case 3:
                setState(nextState);
                break;
            case 7:
                binding.webView.showFolder(1);
                setState(State.READY);
                break;
            case 8:
                setState(State.SETTINGS);
                break;
            default:
                binding.webView.sendCommand(WebCommand.ON_NATIVE_BACK_CLICK);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Paired with session.onResume in onResume using the same hashCode.
        Tracker.INSTANCE.session.onPause(hashCode());

        Tracker.INSTANCE.setPosition(0, 0, 0, true);
        Preferences.get(this).setInForeground(false);
        // Re-enables the rating prompt for the next resume, even if handleAction turned it off
        // while processing an intent.
        mayAskForRating = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        Preferences.get(this).setInForeground(true);
        Notifications.cancelAll(this);

        // Only READY refreshes the current folder; other states leave the web page untouched on
        // resume.
        if (state == State.READY) {
            v.a.a.b.a(this);
            binding.webView.sendCommand(WebCommand.REFRESH_CURRENT_FOLDER);

            // Pytanie o ocenę tylko, gdy WebView jest już gotowy.
            if (binding.webView.ready) {
                Preferences.get(this).onMailboxShown();
                if (mayAskForRating && RatingDialog.shouldShow(this)) {
                    // Looking the fragment up by its tag keeps a second rating dialog from opening
                    // when one is already attached, for example after the activity was recreated.
                    if (Objects.isNull(getSupportFragmentManager().findFragmentByTag("askForRating"))) {
                        DialogFragment dialog = new RatingDialog();
                        // Showing a dialog fragment on a finishing activity is skipped.
                        if (!isFinishing()) {
                            dialog.show(getSupportFragmentManager(), "askForRating");
                        }
                    }
                }
            }
        }

        // Only one tracking call is made per resume: a notification open wins and also clears
        // firstResume without a screen view; a first resume sends a screen view; any later resume
        // resumes the session. Both flags are cleared afterwards.
        if (openedFromNotification) {
            TrackerLog.log("onPageView(pageName: %s, referrer: %s)", "MainActivity", "push");
            Tracker.INSTANCE
                    .sendPageView("MainActivity", null, "push", "push", null, null, false);
        } else if (firstResume) {
            Tracker.INSTANCE
                    .sendScreenView("MainActivity");
        } else {
            Tracker.INSTANCE.session.onResume(hashCode());
        }
        openedFromNotification = false;
        firstResume = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the register in onCreate so events are not delivered to a destroyed activity.
        EventBus.getDefault().unregister(this);
        // Removes pending messages 1 and 2 so neither reaches the views of this instance after
        // destruction.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("intent-state-processed", intentStateProcessed);
    }

    public void cancelShowNextState() {
        // Drops only the pending switch to nextState; the loading timeout stays queued.
        handler.removeMessages(2);
    }

    public void onAttachmentUploaded(String id) {
        // A null id means no attachment finished uploading, so the page only gets its autosave
        // re-enabled.
        if (Objects.nonNull(id)) {
            binding.webView.sendCommand(WebCommand.ATTACHMENT_FINISH_UPLOAD, id);
        } else {
            binding.webView.sendCommand(WebCommand.ENABLE_AUTOSAVE);
        }
    }

    public void cancelLoadingTimeout() {
        // Removes every queued message 1, so a loading timeout started in setState will not fire.
        handler.removeMessages(1);
    }

    /**
     * Przełącza aktywność w podany stan.
     * @param newState the state to be active.
     */
    public void setState(State newState) {
        // Setting the state that is already current does nothing, so repeated calls neither reset
        // the web view nor queue another timeout.
        if (state != newState) {
            state = newState;
            // The environment switch area is hidden on every change and shown again only in the
            // ordinal 1 branch.
            envSwitchArea.setVisibility(View.GONE);

            switch (newState.ordinal()) {
                case 1:
                    // The web view is reset and its history cleared before the login view is shown
                    // in non-edit mode.
                    binding.webView.reset();
                    binding.webView.clearHistory();
                    updateStateViews();
                    binding.loginView.setEdit(false);
                    envSwitchArea.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    // Each entry into ordinal 2 queues a timeout message after LOADING_TIMEOUT,
                    // which onLoadingTimeout handles unless cancelLoadingTimeout removes it first.
                    handler.sendEmptyMessageDelayed(1, LOADING_TIMEOUT);
                    binding.loadingProgress.getIndeterminateDrawable()
                            .setColorFilter(getResources().getColor(R.color.progressBarColor),
                                    PorterDuff.Mode.SRC_IN);
                    updateStateViews();
                    break;
                // Ordinal 8 shows the login view in edit mode; the views for both modes come from
                // stateViews.
                case 8:
                    updateStateViews();
                    binding.loginView.setEdit(true);
                    break;
                default:
                    updateStateViews();
                    break;
            }
        }
    }

    /**
     * Ustawia tło, pokazuje tylko widok aktualnego stanu i dopasowuje orientację ekranu.
     */
    public final void updateStateViews() {
        // Ordinals 0 and 1 use the primary background, ordinals 2, 4 and 5 use the opposite one,
        // and every other state keeps whichever image was set last.
        switch (state.ordinal()) {
            case 0:
            case 1:
                background.setImageResource(R.drawable.background_primary);
                break;
            case 2:
            case 4:
            case 5:
                background.setImageResource(R.drawable.background_opposite);
                break;
            default:
                /* NOP */
                break;
        }
        for (Map.Entry<State, View> entry : stateViews.entrySet()) {
            entry.getValue().setVisibility(View.GONE);
        }
        // The requested orientation is changed only when it differs from the one already requested
        // for the activity.
        int orientation = state.orientation;
        if (orientation != getRequestedOrientation()) {
            setRequestedOrientation(orientation);
        }
        // Relies on stateViews holding an entry for the current state; a missing entry gives null
        // here.
        stateViews.get(state).setVisibility(View.VISIBLE);
    }

    /* Interface methods */

    @Override
    public void onServicesChecked() {
        // Called when the services check completes, and continues the start sequence.
        startApp();
    }

    @Override
    public void onRegisterClick() {
        // The registration page opens in a browser before the analytics event is sent.
        Browser.open(this, getString(R.string.registerAccountUrl));
        // Analityka
        Analytics analytics = Analytics.INSTANCE;
        String[] iwa = {"zakladanie_konta", "klik"};
        // The params map is empty, so the put and remove loops around sendEvent do nothing here.
        // The pattern adds parameters only for this one event and removes them afterwards so they
        // do not carry over to later events.
        Map<String, String> params = Collections.emptyMap();
        analytics.logEvent("zakladanie_konta");
        a0.a.a.d.a("sendEvent, iwa: %s", Arrays.toString(iwa));
        for (Map.Entry<String, String> entry : params.entrySet()) {
            Tracker.INSTANCE.putParam(entry.getKey(), entry.getValue());
        }
        Tracker.INSTANCE.sendEvent(iwa);
        for (String key : params.keySet()) {
            Tracker.INSTANCE.removeParam(key);
        }
    }

    /** Metoda wywoływana, gdy okno dialogu wersji aplikacji jest wyświetlane. */
    @Override
    public void onVersionDialogShow() {
        UnsupportedOperationException exception = new UnsupportedOperationException("onVersionDialogShow");
        a0.a.a.d.a(exception);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the file picker. A single data URI without clip data gives one path.
        // With neither, the EXTRA_STREAM list is used. Otherwise every clip item is used, so clip
        // data wins when both are present. Example: picking three files returns clip data with 3
        // items, which gives a paths array of length 3.
        if (requestCode == 1) {
            a0.a.a.d.a("onActivityResult: " + requestCode + " " + resultCode);
            if (Objects.nonNull(data) && resultCode == Activity.RESULT_OK) {
                Uri uri = data.getData();
                ClipData clipData = data.getClipData();

                Uri[] paths = null;
                if (Objects.isNull(clipData) && Objects.nonNull(uri)) {
                    paths = new Uri[] { uri };
                } else if (Objects.isNull(clipData) && Objects.isNull(uri)) {
                    List<Uri> streamUris = data.getParcelableArrayListExtra("android.intent.extra.STREAM");
                    if (Objects.nonNull(streamUris)) {
                        paths = new Uri[streamUris.size()];
                        for (int i = 0; i < streamUris.size(); i++) {
                            paths[i] = streamUris.get(i);
                        }
                    }
                } else {
                    int count = clipData.getItemCount();
                    paths = new Uri[count];

                    for (int i = 0; i < count; i++) {
                        paths[i] = clipData.getItemAt(i).getUri();
                    }
                }

                // paths stays null only when none of the three sources gave URIs, and the user
                // sees an error toast.
                if (Objects.isNull(paths)) {
                    Toast.makeText(this, R.string.filePickingError, Toast.LENGTH_LONG).show();
                } else {
                    // The picked URIs are stored on the activity's own intent as a SEND_MULTIPLE
                    // stream list before the upload starts with the upload fields saved earlier.
                    getIntent().setAction(Intent.ACTION_SEND_MULTIPLE);
                    getIntent().putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<>(Arrays.asList(paths)));

                    binding.webView.uploadAttachments(uploadId, uploadType, uploadCount);
                }
            } else {
                // A cancelled pick, or one with no data, only re-enables autosave in the page.
                binding.webView.sendCommand(WebCommand.ENABLE_AUTOSAVE);
            }
        } else if (requestCode == 8888 && binding.webView != null) {
            a0.a.a.d.a("renderReady, keywords = %s", Consent.get(this).getKeywords().toString());
            binding.webView.sendCommand(WebCommand.SET_RODO_PARAM, new Object[] { Consent.get(this).getKeywords().second });
        } else if (requestCode == 9) {
            checkServices();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grant array counts as denied, as does any first result other than
        // PERMISSION_GRANTED.
        boolean accepted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (requestCode == 1) {
            if (accepted && pendingUrl != null) {
                binding.webView.openUrl(pendingUrl);
            }
            pendingUrl = null;
        } else if (requestCode == 2 && accepted) {
            binding.webView.uploadAttachments(uploadId, uploadType, uploadCount);
            uploadId = null;
            uploadType = null;
            uploadCount = 0;
        } else if (requestCode == 8) {
            if (accepted) {
                requestLocationSettings();
            } else {
                checkServices();
            }
        }
    }

    /** Zamyka aplikację. */
    @Override
    public void onCloseClick() {
        // Finishes this activity and every activity below it in the same task.
        finishAffinity();
    }

    @Override
    public void onLoginClick(Account source) {
        // The web view is reset before logging in with the account from the login form, passing
        // true where startApp's stored-account login passes false.
        binding.webView.reset();
        binding.webView.login(source, true);
    }

    /** Obsługuje akcję z intentu albo przekazuje do WebView wskazaną wiadomość lub folder. */
    public void handleAction(IntentAction action, Intent intent) {
        // The rating prompt is blocked while an action is handled and is re-enabled only when the
        // intent carries nothing to act on. The checks run in priority order: explicit action,
        // reply, delete, show message (folder defaulting to 0), show folder, then share.
        mayAskForRating = false;
        if (!action.isEmpty()) {
            binding.webView.handleAction(action);
        } else if (intent.hasExtra("messageToReplyId")) {
            binding.webView.sendCommand(WebCommand.REPLY_MESSAGE, intent.getStringExtra("messageToReplyId"));
        } else if (intent.hasExtra("messageToDeleteId")) {
            binding.webView.sendCommand(WebCommand.DELETE_MESSAGE, intent.getStringExtra("messageToDeleteId"));
        } else if (intent.hasExtra("messageToShowId")) {
            binding.webView.showMessage(intent.getStringExtra("messageToShowId"), intent.getIntExtra("folderToShowId", 0));
        } else if (intent.hasExtra("folderToShowId")) {
            binding.webView.showFolder(intent.getIntExtra("folderToShowId", 0));
        } else if (!"android.intent.action.SEND".equals(intent.getAction())
                && !"android.intent.action.SEND_MULTIPLE".equals(intent.getAction())) {
            mayAskForRating = true;
        } else {
            // For SEND or SEND_MULTIPLE the intent becomes the activity intent and is handed to
            // the web view; the shareAlreadyHandled extra is then set on it.
            setIntent(intent);
            binding.webView.share(intent);
            intent.putExtra("shareAlreadyHandled", true);
        }
    }

    /**
     * Wysyła zdarzenie analityczne o kliknięciu w powiadomienie.
     * @param intent intent, którym otwarto aktywność
     */
    public final void sendNotificationEvent(Intent intent) {
        // Removing the flag extra makes each intent count once, although this method runs both
        // from onNewIntent and from every checkServices call with the launch intent.
        if (intent.getBooleanExtra("sendNotificationEvent", false)) {
            intent.removeExtra("sendNotificationEvent");
            String[] mails = intent.getStringArrayExtra("notificationSendersDomains");
            Analytics analytics = Analytics.INSTANCE;
            if (intent.hasExtra("messageToReplyId")) {
                // Reply and delete clicks report only the first sender, mails[0].
                Map<String, String> map = q.c.c.b.e.of("sender", mails[0]);
                String[] iwa = {"powiadomienie", "klik", "odpowiedz"};
                Collections.emptyMap();
                analytics.logEvent("powiadomienie_klik_odpowiedz");
                a0.a.a.d.a("sendEvent, iwa: %s", Arrays.toString(iwa));
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    Tracker.INSTANCE.putParam(entry.getKey(), entry.getValue());
                }
                Tracker.INSTANCE.sendEvent(iwa);
                for (String key : map.keySet()) {
                    Tracker.INSTANCE.removeParam(key);
                }
            } else if (intent.hasExtra("messageToDeleteId")) {
                Map<String, String> map = q.c.c.b.e.of("sender", mails[0]);
                String[] iwa = {"powiadomienie", "klik", "usun"};
                Collections.emptyMap();
                analytics.logEvent("powiadomienie_klik_usun");
                a0.a.a.d.a("sendEvent, iwa: %s", Arrays.toString(iwa));
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    Tracker.INSTANCE.putParam(entry.getKey(), entry.getValue());
                }
                Tracker.INSTANCE.sendEvent(iwa);
                for (String key : map.keySet()) {
                    Tracker.INSTANCE.removeParam(key);
                }
            } else {
                // Only a new-message click marks the open as coming from a notification, so reply
                // and delete clicks do not cause the push page view in onResume.
                openedFromNotification = true;
                // The sender parameter is built from the whole mails array, and the event name
                // ends with the count. Example: 3 senders gives
                // "powiadomienie_klik_nowa_wiadomosc_3" and iwa {"powiadomienie", "klik",
                // "nowa_wiadomosc_3"}.
                Map<String, String> map = q.c.c.b.e.of("sender", new q.c.c.a.d(",").a(mails));
                String eventName = "powiadomienie_klik_nowa_wiadomosc_" + mails.length;
                String[] iwa = {"powiadomienie", "klik", "nowa_wiadomosc_" + mails.length};
                Collections.emptyMap();
                analytics.logEvent(eventName);
                a0.a.a.d.a("sendEvent, iwa: %s", Arrays.toString(iwa));
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    Tracker.INSTANCE.putParam(entry.getKey(), entry.getValue());
                }
                Tracker.INSTANCE.sendEvent(iwa);
                for (String key : map.keySet()) {
                    Tracker.INSTANCE.removeParam(key);
                }
            }
        }
    }

    /** Przekazuje do WebView jeszcze nieprzekazane nowe wiadomości w postaci tablicy JSON. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NewMessageEvent event) {
        // Messages are pushed only when sync is enabled and the state is READY, EDIT_ACCOUNT or
        // SETTINGS; in other states they stay undelivered for a later event.
        if (Preferences.get(this).isNewMessagesSyncEnabled()) {
            if (state == State.READY || state == State.EDIT_ACCOUNT || state == State.SETTINGS) {
                MessageStore store = new MessageStore(this);
                MessageList messages = store.messages;
                q.c.f.k serializer = new q.c.f.k();
                StringBuilder builder = new StringBuilder("[");
                boolean anyUndelivered = false;
                // Each undelivered message is marked delivered and appended, with commas only
                // between items. Example: two undelivered messages a and b give "[a,b]", while
                // already delivered ones are skipped.
                for (NewMessage message : messages.items) {
                    if (!message.delivered) {
                        message.delivered = true;
                        if (anyUndelivered) {
                            builder.append(",");
                        }
                        builder.append(serializer.a(message));
                        anyUndelivered = true;
                    }
                }
                builder.append("]");
                // The store is saved only when something changed, so the delivered flags persist
                // and the same message is not sent twice.
                if (anyUndelivered) {
                    store.messages = messages;
                    store.save();
                    BaseWebView webView = binding.webView;
                    String json = builder.toString();
                    a0.a.a.d.a("OnNewMessage: %s", json);
                    // Inside this branch the string is at least "[x]", so the command is always
                    // sent.
                    if (json != null && json.length() > 0) {
                        webView.sendCommand(WebCommand.NEW_MESSAGES, json);
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UrlEvent event) {
        // Delivered on the main thread, so the web view is used directly.
        binding.webView.openUrl(event.url);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RegisterTokenEvent event) {
        a0.a.a.d.a("OnRegisterTokenEvent: %s", event);
        binding.webView.sendCommand(WebCommand.REGISTER_MOBILE_DEVICE, event.token);
        Preferences.get(this).saveRegistrationToken(event.token);
    }

    /**
     * Wylogowuje: dla konta webmail przez WebView, w pozostałych przypadkach wyrejestrowuje token
     * push i czyści dane logowania.
     */
    public void logout() {
        // Webmail accounts log out through the page, which gets the stored token. For other
        // accounts an unregister request runs only if a URL could be built, and local data is
        // cleared at once without waiting for that request.
        Account currentAccount = Preferences.get(this).getAccount();
        String regToken = Preferences.get(this).getString(R.string.prefRegistrationToken, null);
        if (currentAccount instanceof WebmailAccount) {
            binding.webView.sendCommand(WebCommand.LOGOUT_WEBMAIL, regToken);
        } else {
            String url = PushApi.unregisterUrl(getString(R.string.pushApiUrl), currentAccount, regToken, false);
            if (Objects.nonNull(url)) {
                new PushApi.RequestTask(this, url).execute();
            }
            onUnregisteredTokenAction();
        }
    }

    public final void onUnregisteredTokenAction() {
        a0.a.a.d.a("onUnregisteredTokenAction");
        // Clears the token-registered flag, the premium flag and the stored credential keys, then
        // empties both login inputs and gives the login view an EmptyAccount.
        Preferences.get(this).setTokenRegistered(false);
        Preferences.get(this).prefs.edit().putBoolean("isPremiumAccount", false).apply();
        Preferences.get(this).prefs.edit().remove("sTokenData").remove("singleDomainLogin").remove("accountEmail").remove("accountPass").apply();
        binding.loginView.binding.emailInput.getEdit().setText("");
        binding.loginView.binding.passwordInput.getEdit().setText("");
        binding.loginView.account = new EmptyAccount();

        WebView webView = binding.webView;
        if (Objects.nonNull(webView)) {
            // The cache is cleared before switching to LOGIN, so the next account does not reuse
            // the previous account's cached pages.
            webView.clearCache(true);
        }
        setState(State.LOGIN);
    }

    /**
     * Loguje zapisane konto lub wybiera ekran logowania, ustawia obsługę kliknięć i w razie
     * potrzeby pokazuje komunikat o ustawieniach aplikacji chronionych.
     */
    public void startApp() {
        Account activeAccount = Preferences.get(this).getAccount();
        // A valid stored account is logged in through the web view, using the webmail path for
        // WebmailAccount. Otherwise nextState becomes LOGIN, so the delayed message 2 shows the
        // login screen instead of loading.
        if (activeAccount.isValid()) {
            if (activeAccount instanceof WebmailAccount) {
                binding.webView.loginWebmail((WebmailAccount) activeAccount);
            } else {
                binding.webView.login(activeAccount, false);
            }
        } else {
            nextState = State.LOGIN;
        }

        Analytics analytics = Analytics.INSTANCE;
        analytics.sendScreen(NextApplication.instance.getResources().getString(R.string.gemiusScreenAppOpen), true);
        analytics.logEvent("ekran_otwarcie");

        // Tapping the features view leaves it for nextState.
        binding.featuresView.setOnClickListener(v -> setState(nextState));
        // Tapping the logo jumps to READY and reports a header click.
        logo.setOnClickListener(v -> {
            setState(State.READY);
            Analytics.INSTANCE.sendHeaderClick();
        });
        envSwitchArea.setOnClickListener(v -> {
            // Taps more than 500 ms apart restart the count, and the tenth quick tap toggles the
            // environment. Example: ten taps 300 ms apart switch it, but a 600 ms pause after the
            // seventh tap resets the count, so that tap counts as 1.
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastTapTime > 500) { // resetując licznik, jeśli czas między klikanie jest dłuższy niż 0.5 sekundy
                tapCount = 0;
            }
            lastTapTime = currentTime;
            if (++tapCount == 10) {
                tapCount = 0;
                Environment environment;
                // Environment id 2 switches to the primary environment; any other id switches to
                // the alternative one. The choice is stored under "env" and the web view cache is
                // cleared.
                if (Preferences.get(this).getEnvironment().getId() == 2) {
                    environment = new PrimaryEnvironment();
                } else {
                    environment = new AlternativeEnvironment();
                }
                Environment.current = environment;
                Preferences.get(this).prefs.edit().putInt("env", environment.getId()).apply();
                WebView webView = binding.webView;
                if (Objects.nonNull(webView)) {
                    webView.clearCache(true);
                }
                Toast.makeText(this, "The environment has been changed to: " + environment.getName(), Toast.LENGTH_SHORT).show();
            }
        });

        Preferences preferences = Preferences.get(this);
        // The protected-apps prompt appears only until skipped; if the vendor settings screen does
        // not resolve on this device, the skip flag is set so the lookup is not repeated.
        if (!preferences.prefs.getBoolean(preferences.context.getString(R.string.skipProtectedAppsMessage), false)) {
            Intent intent = new Intent();
            intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity");

            // czy ekran z ustawieniem dla zabezpieczeń dla aplikacji istnieje
            if (!getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty()) {
                CheckBox box = new AppCompatCheckBox(this);
                box.setText("Nie pokazuj więcej tego komunikatu");
                // The checkbox writes the skip flag as soon as it changes, whichever button is
                // pressed afterwards.
                box.setOnCheckedChangeListener(
                        (compoundButton, status) -> Preferences.get(this).setSkipProtectedAppsMessage(status));

                new AlertDialog.Builder(this)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle("Włącz powiadomienia dla Listonosz Plus")
                        .setMessage("Twój telefon korzysta z niestandardowych ustawień dla powiadomień.\n" +
                                "Aby działały prawidłowo musisz zmienić ustawienia dla aplikacji Listonosz Plus.")
                        .setView(box)
                        .setPositiveButton("Zmień ustawienia", (dialogInterface, i) -> {
                            // Builds a shell am start command for the settings screen, ending with
                            // the user serial number, which is empty if it cannot be read.
                            String command = "am start -n com.huawei.systemmanager/.optimize.process.ProtectActivity --user " + getUserSerialNumber();
                            try {
                                Runtime.getRuntime().exec(command);
                            } catch (IOException e) {
                                a0.a.a.d.a(e);
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
            } else {
                Preferences.get(this).setSkipProtectedAppsMessage(true);
            }
        }
        // po 2 s pokazuje następny stan
        handler.sendEmptyMessageDelayed(2, 2000);
    }

    /**
     * Calls Process.myUserHandle and then getSerialNumberForUser on the user service by
     * reflection. It returns "" when the service is missing, the result is null, or a reflection
     * exception is caught.
     */
    public final String getUserSerialNumber() {
        Object userManager = getSystemService("user");
        if (Objects.isNull(userManager)) {
            return "";
        }
        try {
            Object userHandle = android.os.Process.class.getMethod("myUserHandle").invoke(android.os.Process.class);
            Long userSerial = (Long) userManager.getClass().getMethod("getSerialNumberForUser", userHandle.getClass()).invoke(userManager, userHandle);
            return Objects.nonNull(userSerial) ? String.valueOf(userSerial) : "";
        } catch (NoSuchMethodException | IllegalArgumentException | InvocationTargetException | IllegalAccessException e) {
            a0.a.a.d.a(e);
        }
        return "";
    }

    public boolean hasLocationPermission() {
        // True only when the check for fine location returns PERMISSION_GRANTED.
        return p.i.f.a.a(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED;
    }

    public final void checkServices() {
        // If building or running the checker throws, startApp runs directly, so start-up never
        // stops at this step. Otherwise startApp waits for onServicesChecked.
        try {
            ServicesChecker.Params params = new ServicesChecker.Params(this, this);
            ServicesChecker checker = new ServicesChecker(params.context, params.callback, params, null);
            checker.check();
        } catch (Exception ex) {
            a0.a.a.d.a(ex);
            startApp();
        }

        // Runs after every services check on the launch intent; the extra removed on the first
        // call keeps repeated calls from sending the event twice.
        sendNotificationEvent(getIntent());
    }

    /**
     * Sprawdza ustawienia lokalizacji dla jednorazowego żądania; gdy wymagają zmiany przez
     * użytkownika, uruchamia okno rozwiązania problemu.
     */
    public void requestLocationSettings() {
        // One request with 5000 ms intervals and a single update is checked against the device
        // location settings.
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.interval = locationRequest.fastestInterval = 5000L;
        locationRequest.numUpdates = 1;
        locationRequest.priority = 102;
        LocationClient client = h.b(new ActivitySupplier(0, this),
                new ActivitySupplier(1, this));
        List<LocationRequest> requests = new ArrayList<>();
        requests.add(locationRequest);
        // After a successful check, start-up continues only if READY has not been reached yet.
        Function0<Unit> onSuccess = () -> {
            if (state != State.READY) {
                checkServices();
            }
            return null;
        };
        // For status 6 the resolution screen starts with request code 9, and onActivityResult
        // later calls checkServices. The early return keeps checkServices from also running here.
        Function2<Integer, Exception, Unit> onError = (status, e) -> {
            // 6: problem do rozwiązania przez użytkownika
            if (status == 6) {
                try {
                    startIntentSenderForResult(((ResolvableApiException) e).getPendingIntent().getIntentSender(), 9, null, 0, 0, 0, null);
                    return null;
                } catch (IntentSender.SendIntentException ex) {
                    a0.a.a.d.a(ex);
                }
            }
            // Any other failure, or a resolution that cannot start, goes on without location.
            checkServices();
            return null;
        };
        LocationSettingsRequest request = new LocationSettingsRequest();
        LocationSettingsRequest settings = h.b(new RequestsSupplier(0, request, requests),
                new RequestsSupplier(1, request, requests));
        client.checkSettings(h.b(new SettingsSupplier(0, settings), new SettingsSupplier(1, settings)), onSuccess, onError);
    }

    /**
     * Handles message 1: it clears any remaining timeout messages and shows the loading error only
     * if READY was not reached in time.
     */
    public static void onLoadingTimeout(MainActivity activity) {
        activity.cancelLoadingTimeout();
        if (activity.state != State.READY) {
            activity.binding.webView.showLoadingError();
        }
    }

}
