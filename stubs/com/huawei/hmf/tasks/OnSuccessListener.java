/* Stand-in for Huawei HMF tasks (com.huawei.hmf.tasks.OnSuccessListener; HMS can't be had here). */
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
