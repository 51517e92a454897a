/*
 * Wraps a single AppUpdateController reference, fixed at construction.
 */
package app.update;

public final class UpdateState {
    public final AppUpdateController state;

    public UpdateState(AppUpdateController controller) {
        this.state = controller;
    }
}
