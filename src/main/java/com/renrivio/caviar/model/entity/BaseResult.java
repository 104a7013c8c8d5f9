/*
 * Generic response wrapper: ret holds a status code, info a message and result the payload of type
 * T.
 */
package com.renrivio.caviar.model.entity;

import java.io.Serializable;

public class BaseResult<T> implements Serializable {
    public String ret;
    public String info;
    public T result;

    /**
     * Success means exactly the string "0"; a null ret gives false.
     */
    public boolean isOk() {
        return "0".equals(ret);
    }

    public String getMessage() {
        return info;
    }

    public String getCode() {
        return ret;
    }

    public T getResult() {
        return result;
    }
}
