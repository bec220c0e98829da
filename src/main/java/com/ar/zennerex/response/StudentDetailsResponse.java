/*
 * Gson maps a reply's status, its message and its student_list array into this class. Each getter
 * returns the parsed field as it is, which is null when the key was missing.
 */
package com.ar.zennerex.response;

import com.ar.zennerex.models.StudentList;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StudentDetailsResponse {

    @SerializedName("status")
    private Integer mStatus;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("student_list")
    private List<StudentList> mStudentList;

    public Integer getStatus() {
        return mStatus;
    }

    public String getMessage() {
        return mMessage;
    }

    public List<StudentList> getStudentList() {
        return mStudentList;
    }
}
