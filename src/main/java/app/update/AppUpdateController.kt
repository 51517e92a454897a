// TEMP-PLACEHOLDER
package app.update

import com.google.android.play.core.appupdate.e_2

/** Placeholder of app/update/AppUpdateController (src/pending): only the member MultiClickListener reads. */
class AppUpdateController(val appUpdateManager: e_2)
