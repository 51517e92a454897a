/*
 * Success callback for the hmf task library; onSuccess ignores the result.
 */
package taskcallbacks;

import com.huawei.hmf.tasks.OnSuccessListener;

public final class TaskSuccessListener implements OnSuccessListener {
    @Override
    public void onSuccess(Object result) {

    }

}
