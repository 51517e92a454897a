/*
 * Implements AppUpdater through Huawei Mobile Services. The three listener hooks only log that
 * they are not supported. checkHmsUpdate logs, then asks the JosApps update client for the
 * activity to check for an update with the application context, reporting to a new UpdateCallback.
 */
package update

import app.main2.MainActivity
import com.huawei.hms.jos.JosApps
import logging.Logger2
import updater.AppUpdater

class HmsUpdateChecker(val context: MainActivity) : AppUpdater {
    override fun registerListener2() {
        Logger2.instance.debug("registerListener(): not supported in hms")
    }

    override fun unregisterListener2() {
        Logger2.instance.debug("unregisterListener(): not supported in hms")
    }

    override fun registerInstallListener2() {
        Logger2.instance.debug("registerInstallListener(): not supported in hms")
    }

    override fun checkHmsUpdate() {
        Logger2.instance.info("checkHMSUpdate")
        JosApps.getAppUpdateClient(context).checkAppUpdate(context.applicationContext, UpdateCallback())
    }
}
