/*
 * Collects startup steps as they finish and notifies its listeners once every StartupStep value
 * has been marked; the constructor registers the activity as the only listener. Re-marking a step
 * adds nothing, since the set ignores duplicates. Any call made after all three steps are in
 * notifies the listeners again.
 */
package app.main2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import logging.Logger2;

public final class StartupTracker {

    public static final Set<StartupStep> requiredSteps = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList(
                    StartupStep.LOCATION_CORRECT,
                    StartupStep.CONFIG_CORRECT
            )));
    public final HashSet completedSteps = new HashSet();
    public final ArrayList listeners = new ArrayList();

    public StartupTracker(MainActivity activity) {
        listeners.add(activity);
    }

    public final void markComplete(StartupStep step) {
        Logger2.LOG.debug("markAsComplete: %s", step.name());
        this.completedSteps.add(step);

        int completedSize = completedSteps.size();
        int requiredSize = StartupStep.values().length;
        if (completedSize == requiredSize) {
            int size = this.listeners.size();
            for (int i = 0; i < size; i++) {
                ((CompletionListener) this.listeners.get(i)).onComplete();
            }
        }
    }
}
