package app.splash

import app.main2.StartupStep
import app.main2.StartupTracker

/**
 * Whether the splash may end (kind 7): the location and config steps of start-up are done.
 */
class TrackerCallback(val kind: Int, val tracker: StartupTracker) : () -> Boolean {
    override fun invoke(): Boolean =
        tracker.completedSteps.contains(StartupStep.LOCATION_CORRECT) &&
            tracker.completedSteps.contains(StartupStep.CONFIG_CORRECT)
}
