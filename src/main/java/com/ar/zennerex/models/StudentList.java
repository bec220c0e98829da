/*
 * Gson fills this class from a JSON object that describes one student and their school, matching
 * each field by its serialized name. Every field carries @Expose, so each one is read and written
 * whether or not the Gson instance is limited to exposed fields. The getters and setters only pass
 * values through and check nothing, so a key missing from the JSON leaves its field null.
 */
package com.ar.zennerex.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StudentList {

    /**
     * Boxed Integer, while the same JSON key is a Long in Result and in both TeacherDetails
     * classes; an id above 2147483647 fits those but makes Gson fail to parse this one.
     */
    @SerializedName("student_teachers_id")
    @Expose
    private Integer studentTeachersId;
    /**
     * Held as a String, unlike the numeric teacher id, so it is compared as text.
     */
    @SerializedName("student_id")
    @Expose
    private String studentId;
    @SerializedName("student_grade_level")
    @Expose
    private String studentGradeLevel;
    @SerializedName("student_first_name")
    @Expose
    private String studentFirstName;
    @SerializedName("student_middle_name")
    @Expose
    private String studentMiddleName;
    @SerializedName("student_last_name")
    @Expose
    private String studentLastName;
    @SerializedName("student_school_name")
    @Expose
    private String studentSchoolName;
    @SerializedName("student_school_city")
    @Expose
    private String studentSchoolCity;
    @SerializedName("student_school_state")
    @Expose
    private String studentSchoolState;
    /**
     * An Integer rather than text, so a postal code keeps no leading zeros, and unboxing a missing
     * value throws NullPointerException.
     */
    @SerializedName("student_school_zip_code")
    @Expose
    private Integer studentSchoolZipCode;

    public Integer getStudentTeachersId() {
        return studentTeachersId;
    }

    public void setStudentTeachersId(Integer studentTeachersId) {
        this.studentTeachersId = studentTeachersId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getStudentGradeLevel() {
        return studentGradeLevel;
    }

    public void setStudentGradeLevel(String studentGradeLevel) {
        this.studentGradeLevel = studentGradeLevel;
    }

    public String getStudentFirstName() {
        return studentFirstName;
    }

    public void setStudentFirstName(String studentFirstName) {
        this.studentFirstName = studentFirstName;
    }

    public String getStudentMiddleName() {
        return studentMiddleName;
    }

    public void setStudentMiddleName(String studentMiddleName) {
        this.studentMiddleName = studentMiddleName;
    }

    public String getStudentLastName() {
        return studentLastName;
    }

    public void setStudentLastName(String studentLastName) {
        this.studentLastName = studentLastName;
    }

    public String getStudentSchoolName() {
        return studentSchoolName;
    }

    public void setStudentSchoolName(String studentSchoolName) {
        this.studentSchoolName = studentSchoolName;
    }

    public String getStudentSchoolCity() {
        return studentSchoolCity;
    }

    public void setStudentSchoolCity(String studentSchoolCity) {
        this.studentSchoolCity = studentSchoolCity;
    }

    public String getStudentSchoolState() {
        return studentSchoolState;
    }

    public void setStudentSchoolState(String studentSchoolState) {
        this.studentSchoolState = studentSchoolState;
    }

    public Integer getStudentSchoolZipCode() {
        return studentSchoolZipCode;
    }

    public void setStudentSchoolZipCode(Integer studentSchoolZipCode) {
        this.studentSchoolZipCode = studentSchoolZipCode;
    }

}
