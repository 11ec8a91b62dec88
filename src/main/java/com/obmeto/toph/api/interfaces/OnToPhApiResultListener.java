/*
 * Listener that receives the final ResultEntity of a ToPh API call.
 */
package com.obmeto.toph.api.interfaces;

import com.obmeto.toph.api.entity.ResultEntity;

public interface OnToPhApiResultListener<T> {
    void OnToPhApiResult(ResultEntity<T> resultEntity);
}
