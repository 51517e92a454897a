/*
 * Sets up process-wide singletons at startup and serves as the RodoEventLogger that forwards
 * consent events to IwaSdk. onCreate first stores the instance and initializes preferences, then
 * looks up its own process name. A ":pushservice" process gets only Firebase, crash reporting,
 * push, environment and notification channels. Every other process also builds the API
 * configuration, analytics, consent handling, and the MailNotifier that GMSMessagingService relies
 * on. getAgreeTypes decides which consent types are requested, based on account kind and backend.
 */
package pl.obsalix.poczta

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import androidx.appcompat.app.a0_2
import androidx.multidex.MultiDex
import api.ApiConfig
import api.ConfigHolder
import appcontext.ContextProvider
import bridge.MobileServiceBridge
import client.ApiClient
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import environment.Environment2
import traffic.data.KeyValuePair
import hash.HashUtil
import images.GlideConfiguration
import app.iwa.IwaSdk
import messaging.MessagingHolder
import app.messaging.MailNotifier
import pl.obsalix.poczta.auth.pref.Pref
import pl.obsalix.poczta_next.R
import pl.obsalix.rodo.ConsentManager
import pl.obsalix.rodo.ConsentType
import pl.obsalix.rodo.RodoAppConnector
import pl.obsalix.rodo.RodoConfig
import pl.obsalix.rodo.RodoEventLogger
import pl.obsalix.rodo.RodoInitParams
import app.prefs.AppPreferences2
import provider.ApiServiceProvider
import app.push.PushService
import app.platform.ImplementationSelector
import service.ConfigService
import services.BackendType
import services.DependenciesType
import settings.AbstractConfig
import timber.log.Timber
import app.ui.ActivityTracker
import ui.UncaughtHandler
import java.io.File

open class NextApplication : Application(), RodoEventLogger {
    companion object {
        /**
         * Assigned first thing in onCreate; calling getAppContext before that throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: NextApplication

        @JvmStatic
        fun getAppContext(): Context = instance.applicationContext

        @JvmStatic
        fun getAgreeTypes(isPremium: Boolean, isBusiness: Boolean, isRegistration: Boolean): Set<ConsentType> {
            val gms = MobileServiceBridge.currentImplementation == BackendType.GMS
            if (isRegistration) {
                // Registration takes precedence over the premium and business flags.
                return java.util.Set.of(ConsentType.ANALYTICS)
            }
            return if (isPremium || isBusiness) {
                if (gms) {
                    java.util.Set.of(ConsentType.ANALYTICS, ConsentType.VOICE_ASSISTANT)
                } else {
                    java.util.Set.of(ConsentType.ANALYTICS)
                }
            } else {
                if (gms) {
                    java.util.Set.of(
                        ConsentType.ANALYTICS,
                        ConsentType.ADS_OBSALIX,
                        ConsentType.ADS_PARTNERS,
                        ConsentType.PROFILING,
                        ConsentType.VOICE_ASSISTANT
                    )
                } else {
                    java.util.Set.of(
                        ConsentType.ANALYTICS,
                        ConsentType.ADS_OBSALIX,
                        ConsentType.ADS_PARTNERS,
                        ConsentType.PROFILING
                    )
                }
            }
        }
    }

    final override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // MultiDex is installed here, before onCreate, so classes in secondary dex files are
        // loadable during startup.
        MultiDex.install(this)
    }

    final override fun logRodo(action: String, label: String) {
        // Every consent event is sent under the "rodo" category, with the action and label passed
        // through unchanged.
        IwaSdk.event("rodo", action, label)
    }

    final override fun onCreate() {
        androidx.appcompat.app.t_2.m
        androidx.appcompat.widget.v3_2.a
        super.onCreate()

        // These three assignments come first because getAppContext, ContextProvider users and
        // every later AppPreferences2 read depend on them.
        instance = this
        ContextProvider.appContext = applicationContext
        AppPreferences2.init(this)

        Timber.plant(Timber.DebugTree())

        // On Samsung devices running Android 9 or later, a leftover WebView data lock file in the
        // private "webview" directory is deleted; failures are only logged, so startup continues.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && Build.MANUFACTURER.equals(
                "samsung",
                ignoreCase = true
            )
        ) {
            try {
                val lock = File(getDir("webview", MODE_PRIVATE).path, "webview_data.lock")
                if (lock.exists() && !lock.delete()) {
                    Timber.e(UnsupportedOperationException("Cannot remove the lock file!"))
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
        }

        com.bumptech.glide.c_2.a = GlideConfiguration(27)
        registerActivityLifecycleCallbacks(ActivityTracker())

        // Messages are collected while the backend is chosen and logged as warnings afterwards.
        val errors: MutableList<String> = mutableListOf()
        //## Mobile Service Bridge initialization ##
        val dependenciesType = DependenciesType.GMS
        val googlePlayServicesAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this)
        // 1 and 9 mean that Google Play services are missing or invalid
        MobileServiceBridge.currentImplementation = if (googlePlayServicesAvailable !in listOf(1, 9)) {
            BackendType.GMS
        } else {
            errors += "Mobile Services missing, GMS availability $googlePlayServicesAvailable, HMS availability null"
            BackendType.GMS
        }
        for (error in errors) {
            Timber.w(error)
        }

        Timber.i("Mobile Service Bridge (0.2.9): Initialized successfully with ${MobileServiceBridge.currentImplementation}")

        // The name is found by matching this process's pid. It stays null if the ActivityManager
        // or the process list is unavailable, and that leads to the full setup path.
        var processName: String? = null
        val pid: Int = android.os.Process.myPid()
        val manager = instance.getSystemService(ACTIVITY_SERVICE)
        if (manager is ActivityManager) {
            val runningAppProcesses = manager.runningAppProcesses
            if (runningAppProcesses != null) {
                for (processInfo in runningAppProcesses) {
                    if (processInfo.pid == pid) {
                        Timber.i("processName: %s", processInfo.processName)
                        processName = processInfo.processName
                        break
                    }
                }
            }
        }

        // The push service process only needs a minimal setup
        if (processName != null && processName.endsWith(":pushservice")) {
            // Here Firebase is initialized explicitly, and MessagingHolder.implementation is not
            // assigned on this path.
            FirebaseApp.initializeApp(instance)
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
            PushService.provider.get(this).service.initialize()
            Environment2.current = AppPreferences2.getEnvironment()
            a0_2.createChannels(this)
            return
        }

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        PushService.provider.get(this).service.initialize()
        ImplementationSelector.implementation.initialize(this)

        // The stored environment supplies the URLs and client credentials. One ApiClient and one
        // Pref instance are shared by both config and configService, so both talk to the same
        // client.
        val environment = AppPreferences2.getEnvironment()
        Environment2.current = environment
        val apiConfig = ApiConfig(
            environment.apiUrl,
            environment.authUrl,
            environment.clientId,
            environment.clientSecret
        )
        val configService = ConfigService(1)
        val config = AbstractConfig()
        val apiClient = ApiClient(3, ApiServiceProvider(apiConfig))
        val pref = Pref(this)
        config.apiClient = apiClient
        config.pref = pref
        ConfigHolder.config = config
        configService.apiClient = apiClient
        configService.pref = pref
        ConfigHolder.configService = configService
        // The same ConfigService object is registered both as the config service and as the
        // default service.
        ConfigHolder.defaultService = configService
        a0_2.createChannels(this)
        setupIwa()

        // Consent types come from the stored premium and business flags, with isRegistration fixed
        // to false.
        RodoAppConnector.init(
            this,
            RodoInitParams(
                this,
                R.color.rodoColor,
                getAgreeTypes(
                    AppPreferences2.isPremiumAccount(),
                    AppPreferences2.isBusinessAccount(),
                    isRegistration = false
                ),
                ConsentManager.OBSALIX,
                this,
                RodoConfig.appIdentifier
            )
        )

        val mailNotifier = MailNotifier(this)
        // The notifier may be assigned only once per process; if something already set it, startup
        // fails with UnsupportedOperationException.
        if (MessagingHolder.implementation != null) {
            throw UnsupportedOperationException("You should not change MessagingService implementation")
        }
        MessagingHolder.implementation = mailNotifier
        AppPreferences2.updateAppVersion(this)

        // The new handler wraps the previous default handler, which it receives as its delegate.
        Thread.setDefaultUncaughtExceptionHandler(
            UncaughtHandler(Thread.getDefaultUncaughtExceptionHandler())
        )
    }

    private fun setupIwa() {
        val iwaExtraData = KeyValuePair().apply {
            // The account login is passed to IwaSdk only as an MD5 hash.
            value = HashUtil.md5(AppPreferences2.getAccount().login)
        }
        IwaSdk.setup2(applicationContext, resources.getString(R.string.iwaAppName), iwaExtraData)
    }
}
