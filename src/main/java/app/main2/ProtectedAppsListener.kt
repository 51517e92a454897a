package app.main2

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.widget.CompoundButton
import app.prefs.AppPreferences2
import logging.Logger2

/**
 * The Huawei protected-apps dialog: the check box stores "don't show again", the positive button
 * opens the system's protected-apps screen.
 */
class ProtectedAppsListener(private val activity: MainActivity) :
    CompoundButton.OnCheckedChangeListener, DialogInterface.OnClickListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        if (isChecked) AppPreferences2.markSkipProtectedAppsMessage()
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        val intent = Intent()
        intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity")
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Logger2.logException(e)
        }
    }
}
