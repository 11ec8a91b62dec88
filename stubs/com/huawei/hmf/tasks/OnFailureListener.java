// Stand-in for Huawei's HMF tasks OnFailureListener (com.huawei.hmf.tasks), which is not served.
// The HMF task classes of this program are app.tasks; this is the same listener under the library name.
package com.huawei.hmf.tasks;

public interface OnFailureListener extends app.tasks.OnFailureListener {
}
