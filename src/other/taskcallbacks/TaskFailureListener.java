/*
 * Failure callback for the hmf task library; onFailure ignores the exception.
 */
package taskcallbacks;

import com.huawei.hmf.tasks.OnFailureListener;

public final class TaskFailureListener implements OnFailureListener {
    @Override
    public void onFailure(Exception e) {

    }
}
