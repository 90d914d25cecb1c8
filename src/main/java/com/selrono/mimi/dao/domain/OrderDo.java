/*
 * Serializable holder for a single result string, set and read through plain accessors.
 */
package com.selrono.mimi.dao.domain;

import java.io.Serializable;

public class OrderDo implements Serializable{
    /**
     * Fixed so the serialized form's version id stays the same when the class is recompiled.
     */
    private static final long serialVersionUID = 1L;
    String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
