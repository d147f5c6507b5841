package com.ixdatia.domain.entity.response;

/**
 * The envelope every backend answer comes in: the payload is under "result".
 */
public class BaseResponse<T> {
    private T result;

    public T getResult() {
        return result;
    }
}
