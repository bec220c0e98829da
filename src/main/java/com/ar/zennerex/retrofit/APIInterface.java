/*
 * Declares the Retrofit endpoints for teacher login and registration, student and sentence lists,
 * teacher emails, password recovery and test-result upload; a Retrofit instance turns each method
 * into a Call that the caller must enqueue or execute. Form-encoded methods send their @Field
 * values as a url-encoded body, @Body methods serialize a request object through the configured
 * converter, and the list and submit calls add the access-token header.
 */
package com.ar.zennerex.retrofit;

import com.ar.zennerex.models.GenericResponse;
import com.ar.zennerex.models.NewForgotPasswordRequest;
import com.ar.zennerex.models.ResetPasswordRequest;
import com.ar.zennerex.models.VerifyTokenResponse;
import com.ar.zennerex.response.AllteacherResponse;
import com.ar.zennerex.response.ForgetPasswordResponse;
import com.ar.zennerex.response.LoginResponse;
import com.ar.zennerex.response.RegistrationResponse;
import com.ar.zennerex.response.StudentDetailsResponse;
import com.ar.zennerex.response.StudentListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface APIInterface {

    /**
     * A leading slash resolves against the host root, so any path segment in the base URL is
     * dropped; grade_level travels with the credentials.
     */
    @FormUrlEncoded
    @POST("/teachers-login")
    Call<LoginResponse> DoLogin(@Field("student_teachers_email_address") String emailAddress,
                                @Field("student_teachers_password") String password,
                                @Field("grade_level") String gradeLevel
    );

    @FormUrlEncoded
    @POST("/teachers-registration")
    Call<RegistrationResponse> DoRegistration(@Field("student_teachers_email_address") String emailAddress,
                                              @Field("student_teachers_password") String password,
                                              @Field("grade_level") String gradeLevel
    );

    /**
     * The relative path has no leading slash, so Retrofit appends it to the base URL path, unlike
     * /teachers-login.
     */
    @GET("fetch-student")
    Call<StudentDetailsResponse> FetchStudentList(@Query("grade_level") String gradeLevel,
                                                        @Header("access-token") String accessToken);

    @GET("/fetch-all-teachers-email")
    Call<AllteacherResponse> GetTeacherList(@Query("grade_level") String gradeLevel);

    @POST("forgot-password-new")
    Call<GenericResponse> SendEmailToRecoverPassword(@Body NewForgotPasswordRequest emailAddress);


    @FormUrlEncoded
    @POST("verify-token-forgot-password")
    Call<VerifyTokenResponse> VerifyToken(@Field("student_teachers_email_address") String emailAddress,
                                          @Field("token") String token);

    @POST("reset-password-new")
    Call<GenericResponse> ResetPassword(@Body ResetPasswordRequest resetPasswordRequest);

    @GET("sentence-list")
    Call<StudentListResponse> fetchSentenceList(@Query("grade_level") String gradeLevel,
                                                @Header("access-token") String accessToken);


    /**
     * Every result value, including counts and seconds, is passed as a String form field, so
     * callers convert before calling; the access-token header is sent with it.
     */
    @FormUrlEncoded
    @POST("save-sentence-fluency-test-result")
    Call<ForgetPasswordResponse> submitZenneRexTest(@Field("student_teachers_id") String studentTeachersId,
                                                           @Field("grade_level") String gradeLevel,
                                                           @Field("test_type") String testType,
                                                           @Field("session") String session,
                                                           @Field("miscued_word_count") String miscuedWordCount,
                                                           @Field("is_discontinue_test") String isDiscontinueTest,
                                                           @Field("word_read_count") String wordReadCount,
                                                           @Field("seconds") String seconds,
                                                           @Header("access-token") String accessToken);
}
