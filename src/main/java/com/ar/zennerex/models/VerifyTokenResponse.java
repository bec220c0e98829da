/*
 * Gson maps a reply with a message, a numeric status and a nested teacher object; the teacher part
 * is parsed into this package's TeacherDetails, not the loginResponse one.
 */
package com.ar.zennerex.models;

import com.google.gson.annotations.SerializedName;

public class VerifyTokenResponse {

    @SerializedName("message")
    private String mMessage;
    /**
     * Boxed Long, null if status is absent, so check before comparing it as a number.
     */
    @SerializedName("status")
    private Long mStatus;
    @SerializedName("teacher_details")
    private TeacherDetails mTeacherDetails;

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

    public TeacherDetails getTeacherDetails() {
        return mTeacherDetails;
    }

    public void setTeacherDetails(TeacherDetails teacherDetails) {
        mTeacherDetails = teacherDetails;
    }

}
