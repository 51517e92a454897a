/*
 * Wraps the app's default SharedPreferences as one process-wide store for account, registration,
 * two-factor, notification, crash and usage state. init must run first: it binds the lateinit
 * prefs and Resources and performs a one-time move of legacy keys, and every other method reads or
 * writes through those two fields. Some keys come from string resources and others are literal
 * constants, so each setting has to be reached through the same lookup on both the write side and
 * the read side. Several values are deadlines: setters store the current time plus an interval,
 * and the matching getters compare that deadline with the clock. Most writes use apply, while the
 * mail notification queues use commit.
 */
package app.prefs

import android.content.SharedPreferences
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.preference.PreferenceManager
import android.support.v4.media.session.b_2
import android.util.Base64
import app.account.Account
import app.account.EmptyLoginRequest
import app.account.NoLoginRequest
import app.launcher.AppIconType
import api.ConfigHolder
import environment.Environment2
import logging.Logger2
import json.JsonHolder
import app.util.PasswordCrypto
import app.web.RequestType
import java.util.Calendar
import java.util.HashSet
import java.util.Objects
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import pl.obsalix.poczta.NextApplication
import pl.obsalix.poczta.auth.api.pojo.`in`.STokenDataCorp
import pl.obsalix.poczta.fmc.FCMRegisterWork
import pl.obsalix.poczta_next.R

object AppPreferences2  {

    /**
     * Lifetime of a stored two-factor payload, counted from setTwoFAPayload.
     */
    private val MILISECONDS_30_MINUTES: Long = TimeUnit.MILLISECONDS.convert(30, TimeUnit.MINUTES)
    /**
     * Minimum gap between two counted uses in incrementUsageCounter.
     */
    private val MILISECONDS_1_DAY: Long = TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS)
    /**
     * Age after which isRegistrationExpired treats a registration as stale even when the flag is
     * set.
     */
    @JvmField
    val MILISECONDS_1_WEEK: Long = MILISECONDS_1_DAY * 7
    /**
     * Delay before the play alert, applied by updateAppVersion when the stored version string
     * changes.
     */
    val MILISECONDS_2_WEEK: Long = MILISECONDS_1_DAY * 14
    @JvmField
    val MILISECONDS_1_MONTH: Long = MILISECONDS_1_DAY * 30
    /**
     * Sliding window for failed logins: each setFailedLoginAttempts call pushes the expiry to now
     * plus 5 minutes.
     */
    private val FAILED_LOGIN_INTERVAL_MS: Long =
        TimeUnit.MILLISECONDS.convert(5, TimeUnit.MINUTES)

    /**
     * Shared by incrementNotificationSnackbarCounter and shouldShowNotificationSnackbar; the two
     * methods must agree on this bound.
     */
    private const val NOTIF_SNACKBAR_COUNTER_LIMIT: Int = 3

    private const val ACCOUNT_EMAIL: String = "accountEmail"
    private const val ACCOUNT_PASS: String = "accountPass"
    private const val S_TOKEN_DATA: String = "sTokenData"
    private const val IS_PREMIUM_ACCOUNT_KEY: String = "isPremiumAccount"
    private const val IS_BUSINESS_ACCOUNT_KEY: String = "isBusinessAccount"
    private const val TWO_FA_EMAIL: String = "twoFAEmail"
    private const val TWO_FA_PAYLOAD: String = "twoFAPayload"
    private const val NOTIF_SNACKBAR_COUNTER: String = "notificationSnackbarCounter"
    private const val NOTIF_SNACKBAR_GAP: String = "notificationSnackbarGap"

    private val REGISTER_TIMESTAMP: String = "registerTimestamp"
    private val LAST_CRASH_TIME: String = "lastCrashTime"
    private val LAST_USE_TIME: String = "lastUseTime"
    /**
     * Flag set by init after the legacy key migration has run once, so the migration never runs
     * again.
     */
    private val SETTINGS_PREFS_CONVERTED: String = "SETTINGS_PREFS_CONVERTED"

    private const val APP_VERSION: String = "appVersion"
    private val SHOW_TWO_FA_PAYLOAD_TIMESTAMP: String = "showTwoFAPayloadTimestamp"
    private val SHOW_PLAY_ALERT_TIMESTAMP: String = "showPlayAlertTimestamp"

    private val ENVIRONMENT_PARAM: String = "env"
    private val USAGE_COUNTER: String = "usageCounter"

    private val APP_ICON_TYPE: String = "APP_ICON_TYPE"
    private const val PUSH_HANDLING_DISABLED: String = "pushHandlingDisabled"

    // region - Preferences
    private lateinit var prefs: SharedPreferences
    /**
     * Used to resolve the resource-based preference keys, so it must be set in init before any
     * accessor that calls res.getString.
     */
    private lateinit var res: Resources
    // endregion

    // region - Accessors
    fun isApplicationVisible(): Boolean {
        return prefs.getBoolean(
            res.getString(R.string.isApplicationVisible),
            false
        )
    }

    fun isBusinessAccount(): Boolean {
        return prefs.getBoolean(IS_BUSINESS_ACCOUNT_KEY, false)
    }

    fun isAccountEmail(account: Account): Boolean {
        val email = account.email
        // A missing email reads as an empty string, so the non-null assertion cannot fail.
        val accountEmail = prefs.getString(ACCOUNT_EMAIL, "")!!
        return accountEmail.isEmpty() || (accountEmail.compareTo(email, ignoreCase = true) !=
                0)
    }

    fun isAppClosed(): Boolean {
        return prefs.getBoolean(res.getString(R.string.isAppClosed), true)
    }

    fun isNotificationEnabled(): Boolean {
        return prefs.getBoolean(res.getString(R.string.prefNotificationEnabled), true)
    }

    /**
     * Minutes since midnight are compared with the window, which may wrap past midnight. With the
     * defaults 22:00 (1320) to 07:00 (420), 23:30 (1410) and 06:59 (419) are muted and 12:00 (720)
     * is not; a window of 08:00 to 17:00 mutes 12:00 only. Muting defaults to on.
     */
    fun isNotificationMuted(): Boolean {
        if (prefs.getBoolean(res.getString(R.string.prefNotificationMute), true)) {
            val calendar = Calendar.getInstance()
            // Current local time as minutes since midnight, in the same units that
            // setNotificationMuteFrom and setNotificationMuteTo store.
            val now = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)
            val fromTime =
                prefs.getInt(res.getString(R.string.prefNotificationMuteFrom), 22 * 60)
            val toTime = prefs.getInt(res.getString(R.string.prefNotificationMuteTo), 7 * 60)
            return if (fromTime < toTime) now >= fromTime && now < toTime else now < toTime || now >= fromTime
        }

        return false
    }

    fun isNotificationOffersEnabled(): Boolean {
        return prefs.getBoolean(res.getString(R.string.prefNotificationOffersEnabled), true)
    }

    fun isNotificationSocialEnabled(): Boolean {
        return prefs.getBoolean(res.getString(R.string.prefNotificationSocialEnabled), true)
    }

    fun isNotificationSoundEnabled(): Boolean {
        // Sound is reported on only if the user enabled it and the mute window is not active right
        // now, so the answer can change with the time of day.
        return (prefs.getBoolean(
            res.getString(R.string.prefNotificationSoundState),
            true
        )
                && !isNotificationMuted())
    }

    fun isNotificationTwoFAEnabled(): Boolean {
        return prefs.getBoolean(res.getString(R.string.prefNotificationTwoFAEnabled), true)
    }

    fun isNotificationVibrationEnabled(): Boolean {
        // Unlike sound, vibration defaults to off, and the current mute window still overrides it.
        return (prefs.getBoolean(res.getString(R.string.prefNotificationVibration), false)
                && !isNotificationMuted())
    }

    fun isPremiumAccount(): Boolean {
        return prefs.getBoolean(IS_PREMIUM_ACCOUNT_KEY, false)
    }

    fun isVoiceAssistantEnabled(): Boolean {
        return prefs.getBoolean(res.getString(R.string.prefVoiceAssistant), true)
    }

    fun updateAppVersion(application: NextApplication) {
        val appVersion: String? = prefs.getString(APP_VERSION, "")
        // An empty or older stored version also takes this branch, so a fresh install runs the
        // same one-time steps as an update.
        if (appVersion != "2.13.38") {
            setShowPlayAlertDelay(MILISECONDS_2_WEEK)
            FCMRegisterWork.enqueueTokenUpdate(application)
            prefs.edit().putString(APP_VERSION, "2.13.38").apply()
            // After this, usage counting restarts from zero for the new version, and
            // incrementUsageCounter rebuilds it at most once per day.
            prefs.edit().putInt(USAGE_COUNTER, 0).apply() // reset usage counter
        }
    }

    fun clearAccountData() {
        // setRegistered also stamps REGISTER_TIMESTAMP, so clearing the account still writes a
        // registration time alongside the false flag.
        setRegistered(false)
        setPremiumAccount(false)
        setBusinessAccount(false)

        // Removing the stored token, email and password leaves getAccount with only the live
        // session to return; with none, it falls through to NoLoginRequest.
        prefs.edit()
            .remove(S_TOKEN_DATA)
            .remove(ACCOUNT_EMAIL)
            .remove(ACCOUNT_PASS)
            .apply()
    }

    fun addArrivedMailNotification(pnStr: String) {
        // Reading through the pop method removes the key; the set is written back under the same
        // key right after, with the new entry added.
        val set: MutableSet<String> = popMailNotificationArrivedData()
        set.add(pnStr)
        prefs.edit().putStringSet(
            res.getString(R.string.prefMailNotificationArrivedData),
            set
        ).commit() // blocking
    }

    fun addShowMailNotification(pnStr: String) {
        val set: MutableSet<String> = popMailNotificationShowData()
        set.add(pnStr)
        prefs.edit().putStringSet(
            res.getString(R.string.prefMailNotificationShowData),
            set
        ).commit() // blocking
    }

    fun setAppClosed(closed: Boolean) {
        prefs.edit().putBoolean(res.getString(R.string.isAppClosed), closed).apply()
    }

    fun setAppIconType(appIconType: AppIconType) {
        // Stores the numeric id; getAppIconType maps it back and falls back to DEFAULT for ids it
        // does not know.
        prefs.edit().putInt(APP_ICON_TYPE, appIconType.value()).apply()
    }

    fun setApplicationVisible(visible: Boolean) {
        prefs.edit().putBoolean(
            res.getString(R.string.isApplicationVisible),
            visible
        ).apply()
    }

    fun setBusinessAccount(business: Boolean) {
        prefs.edit().putBoolean(IS_BUSINESS_ACCOUNT_KEY, business).apply()
    }

    fun setEnvironment(environment: Environment2) {
        prefs.edit().putInt(ENVIRONMENT_PARAM, environment.id()).apply()
    }

    /**
     * Saving a count also restarts the five-minute expiry, so every failed attempt extends the
     * window in which earlier attempts still count.
     */
    fun setFailedLoginAttempts(attempts: Int) {
        prefs.edit().putInt(
            res.getString(R.string.prefFailedLoginAttempt), attempts
        ).putLong(
            res.getString(R.string.prefFailedLoginAttemptExpiryTimestamp),
            System.currentTimeMillis() + FAILED_LOGIN_INTERVAL_MS
        ).apply()
    }

    fun setLastCrashTime(appCrashTimestamp: Long) {
        prefs.edit().putLong(LAST_CRASH_TIME, appCrashTimestamp).apply()
    }

    fun setNotificationData(notificationData: String) {
        prefs.edit().putString(
            res.getString(R.string.prefNotificationDataString),
            notificationData
        ).apply()
    }

    fun setNotificationMuteFrom(hourOfDay: Int, minute: Int) {
        prefs.edit().putInt(
            res.getString(R.string.prefNotificationMuteFrom), hourOfDay * 60 + minute
        ).apply()
    }

    fun setNotificationMuteTo(hourOfDay: Int, minute: Int) {
        prefs.edit().putInt(
            res.getString(R.string.prefNotificationMuteTo), hourOfDay * 60 + minute
        ).apply()
    }

    fun setNotificationSound(notificationSound: Uri) {
        prefs.edit().putString(
            res.getString(R.string.prefNotificationSound),
            notificationSound.toString()
        ).apply()
    }
    fun addSuggestEmail(email: String) {
        // Copies the stored suggestions into a new mutable set before adding to it.
        val set: MutableSet<String> = HashSet(listOf(*getSuggestEmails()))
        // If the email is already present, add returns false and nothing is written.
        if (!set.add(email)) {
            return
        }
        prefs.edit().putStringSet(res.getString(R.string.suggestEmails), set).apply()
    }
    fun setPremiumAccount(premium: Boolean) {
        prefs.edit().putBoolean(IS_PREMIUM_ACCOUNT_KEY, premium).apply()
    }
    fun clearTwoFAEmail() {
        prefs.edit().remove(TWO_FA_EMAIL).apply()
    }
    fun markSkipProtectedAppsMessage() {
        prefs.edit().putBoolean(res.getString(R.string.skipProtectedAppsMessage), true).apply()
    }
    fun clearTwoFAPayload() {
        // Clears the payload, its expiry and the two-factor email together, so isTwoFAPayloadValid
        // reads false afterwards.
        prefs.edit().remove(TWO_FA_PAYLOAD).remove(TWO_FA_EMAIL)
            .remove(SHOW_TWO_FA_PAYLOAD_TIMESTAMP).apply()
    }
    fun setRegistered(registered: Boolean) {
        // The key is the resource string formatted with a hash of the request code and the version
        // string, so a different version string reads a different key and no earlier flag is
        // found.
        prefs.edit().putBoolean(
            res.getString(
                R.string.prefIsRegistered,
                Objects.hash(
                    RequestType.REGISTER_MOBILE_DEVICE_WITH_2FA.code(),
                    "2.13.38"
                )
            ),
            registered
        ).putLong(REGISTER_TIMESTAMP, System.currentTimeMillis()).apply()
    }
    fun setRegistrationToken(registrationToken: String) {
        prefs.edit().putString(res.getString(R.string.prefRegistrationToken), registrationToken)
            .apply()
    }
    // endregion

    fun popMailNotificationArrivedData(): MutableSet<String> {
        // An absent key yields a new empty HashSet, so callers always get a set they can add to.
        val set: MutableSet<String> =
            prefs.getStringSet(res.getString(R.string.prefMailNotificationArrivedData), HashSet())!!
        // Removing the key turns the read into a take: a second pop before any new add returns an
        // empty set.
        prefs.edit().remove(res.getString(R.string.prefMailNotificationArrivedData)).apply()
        return set
    }

    fun popMailNotificationShowData(): MutableSet<String> {
        val set: MutableSet<String> =
            prefs.getStringSet(res.getString(R.string.prefMailNotificationShowData), HashSet())!!
        prefs.edit().remove(res.getString(R.string.prefMailNotificationShowData)).apply()
        return set
    }

    fun incrementNotificationSnackbarCounter() {
        // The counter starts at 1. Calls move it 1→2, then 2→3, which also sets the gap, then 3→4,
        // which sets the gap again; after that it stays at 4.
        var counter: Int = prefs.getInt(NOTIF_SNACKBAR_COUNTER, 1)
        if (counter <= NOTIF_SNACKBAR_COUNTER_LIMIT) {
            counter++
            prefs.edit()
                .putInt(NOTIF_SNACKBAR_COUNTER, counter)
                .apply()
        }
        // Once the limit is reached, every call moves the snackbar gap to one calendar month from
        // now, so repeated calls keep delaying the next showing.
        if (counter >= NOTIF_SNACKBAR_COUNTER_LIMIT) {
            val cal: Calendar = Calendar.getInstance()
            cal.add(Calendar.MONTH, 1)
            prefs.edit()
                .putLong(NOTIF_SNACKBAR_GAP, cal.time.time)
                .apply()
        }
    }

    // region - Accessors
    fun getAppIconType(): AppIconType {
        val iconTypeVal: Int = prefs.getInt(APP_ICON_TYPE, AppIconType.DEFAULT.value())
        // An id with no matching entry returns null from the map lookup, which the next line turns
        // into DEFAULT.
        val appIconType: AppIconType? = AppIconType.valuesById()[iconTypeVal]
        return appIconType ?: AppIconType.DEFAULT
    }

    fun setShowPlayAlertDelay(delay: Long) {
        prefs.edit().putLong(
            SHOW_PLAY_ALERT_TIMESTAMP,
            if (delay != Long.MAX_VALUE) System.currentTimeMillis() + delay else Long.MAX_VALUE
        ).apply()
    }

    fun getEnvironment(): Environment2 {
        val envVal: Int = prefs.getInt(ENVIRONMENT_PARAM, 1)

        // Only a stored id of 2 maps to Environment2(0); a missing key, 1 or any other value maps
        // to Environment2(1).
        return if (envVal == 2) Environment2(0) else Environment2(1)
    }

    fun setTwoFAEmail(twoFAEmail: String) {
        prefs.edit().putString(TWO_FA_EMAIL, twoFAEmail).apply()
    }

    fun getFailedLoginAttempts(): Int {
        var attempts: Int

        // A missing expiry reads as 0, so the first call resets the count. Each reset also writes
        // a new five-minute expiry.
        if (System.currentTimeMillis() > prefs.getLong(res.getString(R.string.prefFailedLoginAttemptExpiryTimestamp), 0)) {
            setFailedLoginAttempts(0)
        }

        // Read after a possible reset, so an expired window returns 0, not the old count.
        attempts = prefs.getInt(res.getString(R.string.prefFailedLoginAttempt), 0)
        return attempts
    }

    fun setTwoFAPayload(twoFAPayload: String) {
        prefs.edit().putString(TWO_FA_PAYLOAD, twoFAPayload).putLong(
            SHOW_TWO_FA_PAYLOAD_TIMESTAMP, System.currentTimeMillis() + MILISECONDS_30_MINUTES
        ).apply()
    }

    fun getLastCrashTime(): Long {
        // -1 means no crash time has been recorded.
        return prefs.getLong(LAST_CRASH_TIME, -1)
    }

    fun isRegistrationExpired(): Boolean {
        val isRegistered = prefs.getBoolean(
            res.getString(
                R.string.prefIsRegistered,
                Objects.hash(
                    RequestType.REGISTER_MOBILE_DEVICE_WITH_2FA.code(),
                    "2.13.38"
                )
            ),
            false
        )
        val timestamp = prefs.getLong(REGISTER_TIMESTAMP, 0)
        val isTimestampExpired =
            ((System.currentTimeMillis() - timestamp) > MILISECONDS_1_WEEK)
        // Expired when the flag is unset under the current key, or when more than a week has
        // passed since the last setRegistered call; a missing timestamp of 0 always counts as
        // older than a week.
        return !isRegistered || isTimestampExpired
    }

    fun getAccount(): b_2 {
        // try obtaining the current session
        val mailNextSession: Account? = ConfigHolder.configService.session()

        // 1. the easiest case - valid session
        if (mailNextSession != null) {
            return mailNextSession
        }
        // 2. best chance - valid sToken
        val sTokenDataJson = prefs.getString(S_TOKEN_DATA, "")!!
        val account = prefs.getString(ACCOUNT_EMAIL, "")!!
        // Stored token data is used only when an email is stored as well; either one alone falls
        // through to the password path.
        if (!sTokenDataJson.isEmpty() && !account.isEmpty()) {
            val sTokenData: STokenDataCorp =
                JsonHolder.gson.fromJson(sTokenDataJson, STokenDataCorp::class.java)
            return Account(null, sTokenData, account)
        }

        val encryptedPassword = prefs.getString(ACCOUNT_PASS, "")
        var password = ""

        if (encryptedPassword != null && !encryptedPassword.isEmpty()) {
            try {
                val cipher: Cipher = Cipher.getInstance("AES")
                // The stored password is Base64 text; it is decoded, then decrypted with
                // PasswordCrypto.key, then turned back into a String.
                cipher.init(Cipher.DECRYPT_MODE, PasswordCrypto.key)
                password = String(cipher.doFinal(Base64.decode(encryptedPassword, Base64.DEFAULT)))
            } catch (e: Exception) {
                // A failed decryption is logged and leaves the password empty, which leads to
                // NoLoginRequest below.
                Logger2.logException(e)
            }
        }

        // Trimming means a password made only of whitespace counts as absent.
        val myPassword: String = password.trim()

        // 3. last resort - login with stored credentials

        return if (!account.isEmpty() && !myPassword.isEmpty()) {
            EmptyLoginRequest(account, myPassword, null)
        } else {
            NoLoginRequest()
        }
    }

    fun shouldShowNotificationSnackbar(): Boolean {
        val counter: Int = prefs.getInt(NOTIF_SNACKBAR_COUNTER, 1)
        // While the counter is at or below the limit, the snackbar is always shown; after that, it
        // is shown only once the stored gap has passed.
        if (counter <= NOTIF_SNACKBAR_COUNTER_LIMIT) {
            return true
        } else {
            // A missing gap reads as 0, which is always in the past, so the snackbar would show.
            return System.currentTimeMillis() > prefs.getLong(NOTIF_SNACKBAR_GAP, 0)
        }
    }

    fun getShowPlayAlertTimestamp(): Long {
        return prefs.getLong(SHOW_PLAY_ALERT_TIMESTAMP, 0)
    }

    fun isTwoFAPayloadValid(): Boolean {
        return prefs.getLong(SHOW_TWO_FA_PAYLOAD_TIMESTAMP, 0) > System.currentTimeMillis()
    }

    fun getNotificationData(): String? {
        return prefs.getString(res.getString(R.string.prefNotificationDataString), null)
    }

    fun getNotificationMuteFromHour(): Int {
        // Splits the stored minutes back into an hour; with the default 1320, this gives 22 and
        // the minute getter gives 0.
        return prefs.getInt(res.getString(R.string.prefNotificationMuteFrom), 22 * 60) / 60
    }

    fun isSkipProtectedAppsMessage(): Boolean {
        return prefs.getBoolean(res.getString(R.string.skipProtectedAppsMessage), false)
    }

    fun getNotificationMuteFromMinute(): Int {
        return prefs.getInt(res.getString(R.string.prefNotificationMuteFrom), 22 * 60) % 60
    }

    fun getNotificationMuteToHour(): Int {
        return prefs.getInt(res.getString(R.string.prefNotificationMuteTo), 7 * 60) / 60
    }

    fun getNotificationMuteToMinute(): Int {
        return prefs.getInt(res.getString(R.string.prefNotificationMuteTo), 7 * 60) % 60
    }

    fun getNotificationSoundUri(): Uri {
        // Without a saved choice, the system default notification sound is returned.
        val defaultSound = android.provider.Settings.System.DEFAULT_NOTIFICATION_URI.toString()
        return Uri.parse(
            prefs.getString(
                res.getString(R.string.prefNotificationSound),
                defaultSound
            )
        )
    }

    fun getRegistrationToken(): String? {
        return prefs.getString(res.getString(R.string.prefRegistrationToken), null)
    }

    fun getSuggestEmails(): Array<String> {
        // The set is returned as an array in no fixed order, because it comes from a HashSet.
        return prefs.getStringSet(res.getString(R.string.suggestEmails), HashSet())!!.toTypedArray()
    }

    fun getTwoFAEmail(): String? {
        return prefs.getString(TWO_FA_EMAIL, null)
    }

    fun getTwoFAPayload(): String? {
        return prefs.getString(TWO_FA_PAYLOAD, null)
    }

    fun getUsageCounter(): Int {
        return prefs.getInt(USAGE_COUNTER, 0)
    }

    fun incrementUsageCounter() {
        val currentTime: Long = System.currentTimeMillis()
        val lastUseTime: Long = prefs.getLong(LAST_USE_TIME, 0)
        // Counts at most one use in any 24-hour span. For example, uses 10 hours apart add 1 only
        // for the first of them.
        if (currentTime - lastUseTime > MILISECONDS_1_DAY) {
            prefs.edit().apply {
                putLong(LAST_USE_TIME, currentTime)
                // getUsageCounter reads the committed value, and the editor then writes that value
                // plus one.
                putInt(USAGE_COUNTER, getUsageCounter() + 1)
                apply()
            }
        }
    }
    // endregion

    fun isPushHandlingDisabled(): Boolean {
        return prefs.getBoolean(PUSH_HANDLING_DISABLED, false)
    }

    // region - Preferences management

    fun init(application: NextApplication) {
        // All other methods depend on these two assignments; calling any of them before init
        // throws, because prefs and res are lateinit.
        prefs = PreferenceManager.getDefaultSharedPreferences(application)
        res = application.resources
        val settingsConverted: Boolean = prefs.getBoolean(SETTINGS_PREFS_CONVERTED, false)
        if (!settingsConverted) {
            // Copies each legacy literal key into its resource-named key, keeping the same default
            // the readers use, and removes the old key.
            val editor: SharedPreferences.Editor =
                prefs.edit().putBoolean(
                    res.getString(R.string.prefVoiceAssistant),
                    prefs.getBoolean("voiceAssistant", true)
                ).remove("voiceAssistant")
            // On API levels below O, the notification settings are migrated too; on O and later,
            // those legacy keys are left as they are.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                // The sound is copied only if it was saved, so a missing value still falls back to
                // the system default in getNotificationSoundUri.
                if (prefs.contains("notificationSound")) {
                    editor.putString(
                        res.getString(R.string.prefNotificationSound),
                        prefs.getString("notificationSound", null)
                    ).remove("notificationSound")
                }
                editor.putBoolean(
                    res.getString(R.string.prefNotificationEnabled),
                    prefs.getBoolean("notificationEnabled", true)
                ).remove("notificationEnabled")
                    .putBoolean(
                        res.getString(R.string.prefNotificationOffersEnabled),
                        prefs.getBoolean("notificationOffersEnabled", true)
                    ).remove("notificationOffersEnabled")
                    .putBoolean(
                        res.getString(R.string.prefNotificationSocialEnabled),
                        prefs.getBoolean("notificationSocialEnabled", true)
                    ).remove("notificationSocialEnabled")
                    .putBoolean(
                        res.getString(R.string.prefNotificationTwoFAEnabled),
                        prefs.getBoolean("notificationTwoFAEnabled", true)
                    ).remove("notificationTwoFAEnabled")
                    .putBoolean(
                        res.getString(R.string.prefNotificationSoundState),
                        prefs.getBoolean("notificationSoundState", true)
                    ).remove("notificationSoundState")
                    .remove("testNotificationSound")
                    .putBoolean(
                        res.getString(R.string.prefNotificationVibration),
                        prefs.getBoolean("notificationVibration", false)
                    ).remove("notificationVibration")
                    .putBoolean(
                        res.getString(R.string.prefNotificationMute),
                        prefs.getBoolean("notificationMute", true)
                    ).remove("notificationMute")
            }
            // The migration and its done flag are saved in one apply, so they are written
            // together.
            editor.putBoolean(SETTINGS_PREFS_CONVERTED, true).apply()
        }
    }
    // endregion
}
