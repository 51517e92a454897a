package app.update

import com.google.android.play.core.appupdate.e_2

/** The in-app update controller as MultiClickListener reads it; its update flow (app/update in src/other) stays out: nothing constructs it. */
class AppUpdateController(val appUpdateManager: e_2)
