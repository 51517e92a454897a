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

/**
 * Play update-info callback. Kind 0 offers a snackbar action for an update in state 11; any other
 * kind decides whether to start an update flow and records the chosen updateType on the
 * controller.
 */
public final class UpdateCallback implements ContextFunction {
    public final int kind;
    public final AppUpdateController holder;

    public UpdateCallback(AppUpdateController fragment2, int i10) {
        this.kind = i10;
        this.holder = fragment2;
    }

    @Override // fn2.ContextFunction
    public final Object invoke(final Object storageCallback) {
        UnitResult ok = UnitResult.INSTANCE;
        AppUpdateController fragment3 = this.holder;
        com.google.android.play.core.appupdate.a_2 appUpdateInfo = (com.google.android.play.core.appupdate.a_2) storageCallback;
        switch (this.kind) {
            case 0:
                // Any state other than 11 returns without showing anything.
                if (appUpdateInfo.c == 11) {
                    View view2 = (View) fragment3.snackbarView;
                    int i10 = UpdateStrings.inAppUpdateSnackBarTitle;
                    int[] iArr = SnackbarPopup.STYLE_ATTRS;
                    SnackbarPopup snackbar = SnackbarPopup.make(view2, view2.getResources().getText(i10), -2);
                    int i12 = UpdateStrings.inAppUpdateSnackBarButton;
                    MultiClickListener multiClickListener = new MultiClickListener(4, fragment3);
                    snackbar.setAction(snackbar.context.getText(i12), multiClickListener);
                    snackbar.show();
                }
                return ok;
            default:
                Logger logger4 = Logger2.LOG;
                int i11 = appUpdateInfo.a;
                Integer num = appUpdateInfo.d;
                final int priority = appUpdateInfo.e;
                logger4.info(AnalyticsDispatcher.appendNumber(i11, "Last available version "));
                // Stays -1 when no flow is started, so a check that finds nothing resets the
                // controller's previous updateType.
                int updateType = -1;
                // Only b == 2 leads to an update request; every other value is only logged.
                if (appUpdateInfo.b == 2) {
                    logger4.info(android.support.v4.media.session.a_2.h("Updates available. Priority: ", priority,
                            num != null ? num.intValue() : -1, "  Version staleness days: "));
                    final UpdateResultListener listener = new UpdateResultListener(fragment3);
                    switch (priority) {
                        case 0:
                        case 1:
                            // Missing staleness counts as -1, so low priorities with no day count
                            // never start an update.
                            int stalenessDays = num != null ? num : -1;
                            // Example: 41 days gives m_2.a(1) and type 46, 16 to 40 days gives
                            // m_2.a(0) and type 47, and 15 or fewer gives nothing.
                            if (stalenessDays > 40) {
                                logger4.info("Updates immediate by days");
                                fragment3.getAppUpdateManager().b(appUpdateInfo, listener, m_2.a(1));
                                updateType = 46;
                            } else if (stalenessDays > 15) {
                                logger4.info("Updates flexible by days");
                                fragment3.getAppUpdateManager().b(appUpdateInfo, listener, m_2.a(0));
                                updateType = 47;
                            } else {
                                final String str = "UpdateDays else";
                                logger4.info(str);
                            }
                            break;
                        case 2:
                        case 3:
                            final String str3 = "Updates flexible by priority";
                            logger4.info(str3);
                            fragment3.getAppUpdateManager().b(appUpdateInfo, listener, m_2.a(0));
                            updateType = 47;
                            break;
                        case 4:
                        case 5:
                            final String str2 = "Updates immediate by priority";
                            logger4.info(str2);
                            fragment3.getAppUpdateManager().b(appUpdateInfo, listener, m_2.a(1));
                            updateType = 46;
                            break;
                        // Priorities outside 0 to 5 start no flow and leave updateType at -1.
                        default:
                            logger4.info("UpdatePriority else");
                            break;
                    }
                } else {
                    logger4.info("No Update available");
                }
                // Written on every call, including when no update was available.
                fragment3.updateType = updateType;
                return ok;
        }
    }
}
