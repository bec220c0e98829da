/*
 * Gson maps a JSON object with a teacher email and id onto these fields by their serialized names;
 * a key missing from the JSON leaves its field null, and the boxed Long id must be null-checked
 * before unboxing.
 */
package com.ar.zennerex.models;

import com.google.gson.annotations.SerializedName;

public class Result {

    @SerializedName("student_teachers_email_address")
    private String mStudentTeachersEmailAddress;
    @SerializedName("student_teachers_id")
    private Long mStudentTeachersId;

    public String getStudentTeachersEmailAddress() {
        return mStudentTeachersEmailAddress;
    }

    public void setStudentTeachersEmailAddress(String studentTeachersEmailAddress) {
        mStudentTeachersEmailAddress = studentTeachersEmailAddress;
    }

    public Long getStudentTeachersId() {
        return mStudentTeachersId;
    }

    public void setStudentTeachersId(Long studentTeachersId) {
        mStudentTeachersId = studentTeachersId;
    }

}
