/*
 * A Gson-mapped reply with getters only. A key missing from the JSON leaves its field null, so
 * getStatus can return null.
 */
package com.ar.zennerex.models;

import com.google.gson.annotations.SerializedName;

/**
 * Status and message of the password-recovery calls, which send the message under "msg".
 */
public class GenericResponse {

    @SerializedName("status")
    private Integer mStatus;
    @SerializedName("msg")
    private String mMsg;

    public Integer getStatus() {
        return mStatus;
    }

    public String getMsg() {
        return mMsg;
    }
}
