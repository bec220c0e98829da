/*
 * Filled through setters and serialised by Gson under the annotated names. A field left unset
 * stays null, and Gson's default settings omit null fields, so that key is absent from the body.
 */
package com.ar.zennerex.models;

import com.google.gson.annotations.SerializedName;

/**
 * JSON body of reset-password-new.
 */
public class ResetPasswordRequest {

    @SerializedName("password")
    private String password;
    @SerializedName("confirm_password")
    private String confirm_password;
    @SerializedName("otp")
    private String otp;

    public void setPassword(String password) {
        this.password = password;
    }

    public void setConfirm_password(String confirm_password) {
        this.confirm_password = confirm_password;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }
}
