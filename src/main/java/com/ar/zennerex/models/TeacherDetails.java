/*
 * Gson maps a teacher's email, first name, last name and id from JSON onto these m-prefixed fields
 * through their serialized names; VerifyTokenResponse nests it under teacher_details. A class with
 * the same simple name in the loginResponse package also carries a password and a token, so the
 * import decides which one is used.
 */
package com.ar.zennerex.models;

import com.google.gson.annotations.SerializedName;

public class TeacherDetails {

    @SerializedName("student_teachers_email_address")
    private String mStudentTeachersEmailAddress;
    @SerializedName("student_teachers_first_name")
    private String mStudentTeachersFirstName;
    /**
     * Long, so it stays null when the key is absent.
     */
    @SerializedName("student_teachers_id")
    private Long mStudentTeachersId;
    @SerializedName("student_teachers_last_name")
    private String mStudentTeachersLastName;

    public String getStudentTeachersEmailAddress() {
        return mStudentTeachersEmailAddress;
    }

    public void setStudentTeachersEmailAddress(String studentTeachersEmailAddress) {
        mStudentTeachersEmailAddress = studentTeachersEmailAddress;
    }

    public String getStudentTeachersFirstName() {
        return mStudentTeachersFirstName;
    }

    public void setStudentTeachersFirstName(String studentTeachersFirstName) {
        mStudentTeachersFirstName = studentTeachersFirstName;
    }

    public Long getStudentTeachersId() {
        return mStudentTeachersId;
    }

    public void setStudentTeachersId(Long studentTeachersId) {
        mStudentTeachersId = studentTeachersId;
    }

    public String getStudentTeachersLastName() {
        return mStudentTeachersLastName;
    }

    public void setStudentTeachersLastName(String studentTeachersLastName) {
        mStudentTeachersLastName = studentTeachersLastName;
    }

}
