/*
 * Tracks how many activities are started and records in AppPreferences whether the app is visible,
 * setting it on resume and clearing it on pause and when the last started activity stops. At that
 * point it also enables exactly the launcher alias that matches the stored icon type and disables
 * the other. The count is correct only if every start is matched by a stop.
 */
package app.ui

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import app.launcher.AppIconType
import logging.Logger2 as Logger
import app.prefs.AppPreferences2 as AppPreferences
import pl.obsalix.poczta.NextApplication

class ActivityTracker : Application.ActivityLifecycleCallbacks {
    /**
     * Started minus stopped activities; for example A started gives 1, B started gives 2, A
     * stopped gives 1 and no icon switch happens.
     */
    @JvmField
    var activityCount: Int = 0

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Logger.tree.log("onActivityCreated: ${activity.javaClass.simpleName}, activitiesCount: $activityCount")
    }
    override fun onActivityDestroyed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {
        Logger.tree.log("onActivityPaused: ${activity.javaClass.simpleName}, activitiesCount: $activityCount")
        // When one activity pauses and another resumes, the flag drops to false and returns to
        // true at the resume.
        AppPreferences.setApplicationVisible(false)
    }

    override fun onActivityResumed(activity: Activity) {
        Logger.tree.log("onActivityResumed: ${activity.javaClass.simpleName}, activitiesCount: $activityCount")
        AppPreferences.setApplicationVisible(true)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityStarted(activity: Activity) {
        activityCount += 1
        Logger.tree.log("onActivityStarted: ${activity.javaClass.simpleName}, activitiesCount: $activityCount")
    }

    override fun onActivityStopped(activity: Activity) {
        activityCount -= 1
        Logger.tree.log("onActivityStopped: ${activity.javaClass.simpleName}, activitiesCount: $activityCount")

        // Only reaching exactly zero triggers the switch, so stopping one of several activities
        // leaves the aliases alone.
        if (activityCount == 0) {
            Logger.tree.log("All activities are stopped, no activities are visible")
            AppPreferences.setApplicationVisible(false)

            // Switch the launcher alias to the chosen icon while nothing is visible
            val context: Context = NextApplication.getAppContext()
            val appIconType: AppIconType = AppPreferences.getAppIconType()

            // With BUSINESS the business alias is enabled and the default one disabled; a value
            // that is neither BUSINESS nor DEFAULT disables both aliases.
            context.packageManager.setComponentEnabledSetting(
                ComponentName(
                    context,
                    "pl.obsalix.poczta.activity.NextLauncherBusinessAlias"
                ),
                if (appIconType == AppIconType.BUSINESS) {
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                } else {
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                },
                PackageManager.DONT_KILL_APP
            )

            context.packageManager.setComponentEnabledSetting(
                ComponentName(
                    context,
                    "pl.obsalix.poczta.activity.NextLauncherDefaultAlias"
                ),
                if (appIconType == AppIconType.DEFAULT) {
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                } else {
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                },
                PackageManager.DONT_KILL_APP
            )
        }
    }
}
