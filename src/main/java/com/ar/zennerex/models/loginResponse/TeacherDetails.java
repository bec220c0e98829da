/*
 * Gson maps a teacher object from JSON onto these fields by serialized name: the same four keys as
 * models.TeacherDetails plus a password and a unique token. Keys missing from the JSON leave their
 * fields null, and each setter stores its value unchanged.
 */
package com.ar.zennerex.models.loginResponse;

import com.google.gson.annotations.SerializedName;

public class TeacherDetails {

    @SerializedName("student_teachers_email_address")
    private String mStudentTeachersEmailAddress;
    @SerializedName("student_teachers_first_name")
    private String mStudentTeachersFirstName;
    /**
     * Long, so an absent id stays null and must be checked before unboxing.
     */
    @SerializedName("student_teachers_id")
    private Long mStudentTeachersId;
    @SerializedName("student_teachers_last_name")
    private String mStudentTeachersLastName;
    /**
     * Holds the student_teachers_password value exactly as the JSON supplied it; nothing here
     * transforms it.
     */
    @SerializedName("student_teachers_password")
    private String mStudentTeachersPassword;
    /**
     * This JSON key is the same string as SessionManager.Unique_Key.
     */
    @SerializedName("unique_token")
    private String mUniqueToken;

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

    public String getStudentTeachersPassword() {
        return mStudentTeachersPassword;
    }

    public void setStudentTeachersPassword(String studentTeachersPassword) {
        mStudentTeachersPassword = studentTeachersPassword;
    }

    public String getUniqueToken() {
        return mUniqueToken;
    }

    public void setUniqueToken(String uniqueToken) {
        mUniqueToken = uniqueToken;
    }

}
