// Stand-in for Huawei's HMF tasks OnSuccessListener (com.huawei.hmf.tasks), which is not served.
// The HMF task classes of this program are app.tasks; this is the same listener under the library name.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> extends app.tasks.OnSuccessListener<TResult> {
}
