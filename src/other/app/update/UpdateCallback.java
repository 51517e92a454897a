/*
 * Handles an app update info result from Play Core for the update controller, with behavior chosen
 * by kind. Kind 0 shows an update snackbar, with an action button bound to the controller, when
 * the info's field c equals 11. Any other kind logs the available version and, when an update is
 * reported, picks the update call from the priority and the staleness days. It then records the
 * chosen update type on the controller. Both paths return the unit result.
 */
package app.update;

import android.view.View;

import com.google.android.play.core.appupdate.m_2;

import common.UnitResult;

import fn2.ContextFunction;

import inappupdate.UpdateStrings;

import listeners.MultiClickListener;

import logging.Logger;
import logging.Logger2;

import snackbar.SnackbarPopup;

import util.AnalyticsDispatcher;

public final class UpdateCallback implements ContextFunction {
    public final int kind;
    public final AppUpdateController holder;

    public UpdateCallback(AppUpdateController holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override // fn2.ContextFunction
    public final Object invoke(final Object updateInfo) {
        UnitResult ok = UnitResult.INSTANCE;
        AppUpdateController controller = this.holder;
        // The argument must be this app update info type; anything else throws ClassCastException.
        com.google.android.play.core.appupdate.a_2 appUpdateInfo = (com.google.android.play.core.appupdate.a_2) updateInfo;
        switch (this.kind) {
            case 0:
                if (appUpdateInfo.c == 11) {
                    View view = (View) controller.snackbarView;
                    SnackbarPopup snackbar = SnackbarPopup.make(view, view.getResources().getText(UpdateStrings.inAppUpdateSnackBarTitle), -2);
                    // The click listener is given the controller, so the button acts through it.
                    MultiClickListener multiClickListener = new MultiClickListener(4, controller);
                    snackbar.setAction(snackbar.context.getText(UpdateStrings.inAppUpdateSnackBarButton), multiClickListener);
                    snackbar.show();
                }
                return ok;
            default:
                Logger logger = Logger2.LOG;
                int availableVersionCode = appUpdateInfo.a;
                Integer clientStalenessDays = appUpdateInfo.d;
                final int priority = appUpdateInfo.e;
                logger.info(AnalyticsDispatcher.appendNumber(availableVersionCode, "Last available version "));
                // Stays -1 when no update is available, or when the priority or staleness leads to
                // no call.
                int updateType = -1;
                if (appUpdateInfo.b == 2) {
                    logger.info(android.support.v4.media.session.a_2.h("Updates available. Priority: ", priority,
                            clientStalenessDays != null ? clientStalenessDays.intValue() : -1, "  Version staleness days: "));
                    final UpdateResultListener listener = new UpdateResultListener(controller);
                    switch (priority) {
                        case 0:
                        case 1:
                            // Missing staleness counts as -1, so priorities 0 and 1 start nothing
                            // until the version is more than 15 days stale. At 20 days the branch
                            // logged as flexible runs, and at 41 days the one logged as immediate.
                            int stalenessDays = clientStalenessDays != null ? clientStalenessDays : -1;
                            if (stalenessDays > 40) {
                                logger.info("Updates immediate by days");
                                controller.getAppUpdateManager().b(appUpdateInfo, listener, m_2.a(1));
                                updateType = 46;
                            } else if (stalenessDays > 15) {
                                logger.info("Updates flexible by days");
                                controller.getAppUpdateManager().b(appUpdateInfo, listener, m_2.a(0));
                                updateType = 47;
                            } else {
                                logger.info("UpdateDays else");
                            }
                            break;
                        // Priorities 2 and 3 always take the call logged as flexible, and 4 and 5
                        // the one logged as immediate; staleness is ignored for both.
                        case 2:
                        case 3:
                            logger.info("Updates flexible by priority");
                            controller.getAppUpdateManager().b(appUpdateInfo, listener, m_2.a(0));
                            updateType = 47;
                            break;
                        case 4:
                        case 5:
                            logger.info("Updates immediate by priority");
                            controller.getAppUpdateManager().b(appUpdateInfo, listener, m_2.a(1));
                            updateType = 46;
                            break;
                        // Priorities outside 0 to 5 start no update.
                        default:
                            logger.info("UpdatePriority else");
                            break;
                    }
                } else {
                    logger.info("No Update available");
                }
                // Written on every run of this branch, so an earlier type is replaced, even by -1.
                controller.updateType = updateType;
                return ok;
        }
    }
}
