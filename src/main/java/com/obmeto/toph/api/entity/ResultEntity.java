/*
 * Generic holder for an API call result, carrying either an entity or an error text together with
 * a numeric status code that isSuccessful tests.
 */
package com.obmeto.toph.api.entity;

public class ResultEntity<T> {
    private T entity;
    private String error;
    private int code = 0;


    public ResultEntity() {
    }

    public int getCode() {
        return code;
    }

    public T getEntity() {
        return entity;
    }

    public String getError() {
        return error;
    }

    /**
     * Only codes 200 through 299 count as success: 204 passes, 300 fails, and the default code 0
     * of the no-argument constructor fails.
     */
    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }


    public void setEntity(T entity) {
        this.entity = entity;
    }

    public void setError(String error) {
        this.error = error;
    }

    public ResultEntity(T entity, int code) {
        this.entity = entity;
        this.code = code;
    }

    public ResultEntity(String error, int code) {
        this.error = error;
        this.code = code;
    }

    /**
     * Prints only error and code, leaving the entity out.
     */
    @Override
    public String toString() {
        return "ResultEntity{" +
                "error='" + error + '\'' +
                ", code=" + code +
                '}';
    }
}
