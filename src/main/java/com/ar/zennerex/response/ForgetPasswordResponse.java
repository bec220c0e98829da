package com.ar.zennerex.response;

import com.google.gson.annotations.SerializedName;

public class ForgetPasswordResponse {

    @SerializedName("status")
    private Integer mStatus;
    @SerializedName("message")
    private String mMessage;

    public Integer getStatus() {
        return mStatus;
    }

    public String getMessage() {
        return mMessage;
    }
}
