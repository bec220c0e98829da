/*
 * Gson fills these fields from a login reply's status, message and teacher_details keys; a key
 * missing from the JSON leaves its field null.
 */
package com.ar.zennerex.response;

import com.ar.zennerex.models.loginResponse.TeacherDetails;
import com.google.gson.annotations.SerializedName;

public class LoginResponse {

    /**
     * Boxed Long, so callers must null-check it before unboxing when status is absent.
     */
    @SerializedName("status")
    private Long mStatus;
    @SerializedName("message")
    private String mMessage;

    @SerializedName("teacher_details")
    private TeacherDetails teacher_details;

    public TeacherDetails getTeacherDetails() {
        return teacher_details;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public Long getStatus() {
        return mStatus;
    }

    public void setStatus(Long status) {
        mStatus = status;
    }

    public void setTeacherDetails(TeacherDetails teacher_details) {
        this.teacher_details = teacher_details;
    }

}
