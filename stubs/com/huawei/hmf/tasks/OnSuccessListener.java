/* Stand-in for Huawei HMS ML Kit image segmentation (no registry serves it): analysis is unavailable, every task fails. */
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
