/* Stand-in for Huawei HMF tasks (com.huawei.hmf.tasks.OnFailureListener; HMS can't be had here). */
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
