/*
 * Callback that receives a raw Retrofit response together with its parsed entity.
 */
package com.obmeto.toph.api.interfaces;

import retrofit2.Response;

public interface OnPostParseEntityResponse<T> {
    void OnPostParseEntity(Response<String> response, T entity);
}
