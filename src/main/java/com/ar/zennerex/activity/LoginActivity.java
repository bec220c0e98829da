/*
 * Signs a user in by email and password, and starts password recovery. A tap on login checks the
 * fields locally, then checks connectivity, then calls DoLogin through Retrofit. On a status of 1
 * the returned unique token is written to Paper, the session is stored through SessionManager, and
 * SelectStudentAndTestTypeActivity replaces this screen. The forgot-password link opens a dialog
 * that sends the email to SendEmailToRecoverPassword and, on success, opens
 * RecoverPasswordActivity for the OTP step. Each network call shows a progress dialog through
 * DiaLogHelper and dismisses it first in both callbacks.
 */
package com.ar.zennerex.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ar.zennerex.R;
import com.ar.zennerex.database.PaperDbConstants;
import com.ar.zennerex.fonts.NormalTextView;
import com.ar.zennerex.helper.ConnectivityReceiver;
import com.ar.zennerex.helper.DiaLogHelper;
import com.ar.zennerex.helper.Global;
import com.ar.zennerex.helper.SessionManager;
import com.ar.zennerex.models.GenericResponse;
import com.ar.zennerex.models.NewForgotPasswordRequest;
import com.ar.zennerex.response.LoginResponse;
import com.ar.zennerex.retrofit.APIClient;
import com.ar.zennerex.retrofit.APIInterface;

import io.paperdb.Paper;

import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Email and Pass hold the values last read from the fields once the non-empty and length
     * checks have passed.
     */
    String Email;
    String Pass;
    Button login;
    EditText userEmail, password;
    NormalTextView tvSignUp;
    APIInterface apiInterface;
    LinearLayout forgetpassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        init();
        login.setOnClickListener(this);
        tvSignUp.setOnClickListener(this);
        forgetpassword.setOnClickListener(this);
        new SessionManager(this).checkLogin();
    }

    private void init() {
        forgetpassword = findViewById(R.id.forgetpassword);
        userEmail = findViewById(R.id.usermail);
        password = findViewById(R.id.userpassword);
        login = findViewById(R.id.login);
        tvSignUp = findViewById(R.id.tvSignUp);

        // One Retrofit service instance, reused by both the login call and the recovery call.
        apiInterface = APIClient.getClient().create(APIInterface.class);
    }

    @Override
    public void onClick(View view) {
        if (view == login) {
            if (!userEmail.getText().toString().equals("")) {
                // The minimum of 8 is enforced here, before ValidatePassword, whose own pattern
                // accepts as few as 4 characters.
                if (!password.getText().toString().equals("") && password.getText().toString().length() >= 8) {

                    Email = userEmail.getText().toString();
                    Pass = password.getText().toString();
                    boolean IsEmailValided = ValidateEmail(Email);
                    boolean IsPasswordValided = ValidatePassword(Pass);

                    if (IsEmailValided) {

                        if (IsPasswordValided) {
                            if (ConnectivityReceiver.isConnected()) {
                                CallLoginApi(Email, Pass, Global.GradeKey);
                            } else {
                                DiaLogHelper.showDialog(LoginActivity.this, "Please Check Network Connection", SweetAlertDialog.WARNING_TYPE);
                            }

                        } else
                            DiaLogHelper.showDialog(LoginActivity.this, "Please enter valid password", SweetAlertDialog.WARNING_TYPE);
                    } else {
                        DiaLogHelper.showDialog(LoginActivity.this, "Invalid Email", SweetAlertDialog.WARNING_TYPE);
                    }
                } else {
                    DiaLogHelper.showDialog(LoginActivity.this, "Please enter valid password", SweetAlertDialog.ERROR_TYPE);
                }
            } else {
                DiaLogHelper.showDialog(LoginActivity.this, "Please Enter an Email", SweetAlertDialog.ERROR_TYPE);
            }

        }
        if (view == tvSignUp) {
            // Finishing removes the login screen from the back stack while registration is shown.
            startActivity(new Intent(LoginActivity.this, RegistrationActivity.class));
            finish();

        }
        if (view == forgetpassword) {
            openEmailDialog();
        }
    }

    private void openEmailDialog() {
        // Inflated with a null parent so it can be handed to the dialog through setCustomView.
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.recoverpassworddialog, null, false);
        final EditText emailId = view.findViewById(R.id.email);

        final SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("Enter Email");
        pDialog.setCustomView(view);
        // Not cancelable, so back or an outside tap does not close it; only the Cancel or confirm
        // buttons do.
        pDialog.setCancelable(false);
        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(final SweetAlertDialog dialog) {
                // Trimmed so surrounding spaces do not fail the format check.
                String email = emailId.getText().toString().trim();
                try {
                    if (!TextUtils.isEmpty(email)) {

                        if (ValidateEmail(email)) {
                            if (ConnectivityReceiver.isConnected()) {
                                // The dialog is closed only on this path; on an empty or invalid
                                // email, or with no network, it stays open for another try.
                                pDialog.dismiss();
                                SentToMailApi(email, Global.GradeKey);
                            } else {
                                DiaLogHelper.showDialog(LoginActivity.this, "Please Check Network Connection", SweetAlertDialog.WARNING_TYPE);
                            }
                        } else
                            DiaLogHelper.showDialog(LoginActivity.this, "Invalid Email", SweetAlertDialog.WARNING_TYPE);

                    } else {
                        // setError marks the field itself instead of opening another dialog on
                        // top.
                        emailId.setError("Field is empty");

                    }
                } catch (Exception e) {

                }
            }
        }).setCancelButton("Cancel", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog dialog) {
                dialog.dismissWithAnimation();
            }
        });
        pDialog.show();
    }

    /**
     * Sends only the email in the request. The progress dialog is dismissed in both callbacks, and
     * a null body or a failure closes it without any further message.
     */
    private void SentToMailApi(String email, String GradeKey) {

        NewForgotPasswordRequest request = new NewForgotPasswordRequest();
        request.setEmail(email);
        DiaLogHelper.showDialog(LoginActivity.this, "Please wait", SweetAlertDialog.PROGRESS_TYPE);
        apiInterface.SendEmailToRecoverPassword(request).enqueue(new retrofit2.Callback<GenericResponse>() {
            @Override
            public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                Log.e("response", "getStatus" + (response.body() != null ? response.body().getStatus() : null));
                DiaLogHelper.Dissmiss();
                if (response.body() != null) {
                    // Status 1 means the code was sent: the message is toasted and
                    // RecoverPasswordActivity is started on top, with this screen kept in the back
                    // stack.
                    if (response.body().getStatus() == 1) {
                        Toast.makeText(LoginActivity.this, response.body().getMsg() + "", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(LoginActivity.this, RecoverPasswordActivity.class);
                        startActivity(intent);
                    } else {
                        DiaLogHelper.showDialog(LoginActivity.this, response.body().getMsg() + "", SweetAlertDialog.ERROR_TYPE);
                    }
                }
            }

            @Override
            public void onFailure(Call<GenericResponse> call, Throwable t) {
                DiaLogHelper.Dissmiss();
            }
        });

    }

    private void CallLoginApi(String email, String pass, String GradeKey) {
        // Final so the anonymous callback can store the session when the response arrives.
        final SessionManager sessionManager = new SessionManager(LoginActivity.this);
        DiaLogHelper.showDialog(LoginActivity.this, "Please wait", SweetAlertDialog.PROGRESS_TYPE);
        apiInterface.DoLogin(email, pass, GradeKey).enqueue(new retrofit2.Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                Log.e("Response", "Response" + response.body());
                DiaLogHelper.Dissmiss();
                // Retrofit gives a null body for non-2xx responses.
                if (response.body() == null) {
                    DiaLogHelper.showDialog(LoginActivity.this, "Something went wrong", SweetAlertDialog.ERROR_TYPE);
                    return;
                }

                // On status 1 the display name is the first and last name joined by a space, so
                // "Ann" and "Lee" give "Ann Lee".
                if (response.body().getStatus() == 1) {
                    DiaLogHelper.showDialog(LoginActivity.this, response.body().getMessage() + "", SweetAlertDialog.SUCCESS_TYPE);
                    String name = response.body().getTeacherDetails().getStudentTeachersFirstName()
                            + " " + response.body().getTeacherDetails().getStudentTeachersLastName();
                    String email = response.body().getTeacherDetails().getStudentTeachersEmailAddress();

                    String key = response.body().getTeacherDetails().getUniqueToken();
                    // The token is kept in Paper under PaperDbConstants.UniQueKey, apart from the
                    // name and email handed to the session.
                    Paper.book().write(PaperDbConstants.UniQueKey, key);

                    sessionManager.createLoginSession(true, name, email);
                    startActivity(new Intent(LoginActivity.this, SelectStudentAndTestTypeActivity.class));
                    // Finishing keeps the login screen out of the back stack after a successful
                    // sign-in.
                    finish();
                } else {
                    DiaLogHelper.showDialog(LoginActivity.this, response.body().getMessage() + "", SweetAlertDialog.ERROR_TYPE);
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                DiaLogHelper.Dissmiss();
                DiaLogHelper.showDialog(LoginActivity.this, "Please check your internet connection!", SweetAlertDialog.ERROR_TYPE);
            }
        });
    }

    // validate your email address format.
    boolean ValidateEmail(String EmailAddress) {
        if (EmailAddress.equals("") || EmailAddress == null)
            return false;
        else
            return EmailAddress.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]+");
    }

    // needs a digit, an upper case letter and a special character, no whitespace
    boolean ValidatePassword(String EnterPassword) {
        // Beyond the rules above, the pattern needs only 4 characters and counts just @#$%^&+=! as
        // special signs, so "Ab1!" matches and "Ab1?" does not.
        if (EnterPassword.equals("") || EnterPassword == null)
            return false;
        else
            return Pattern.compile("^(?=.*[0-9])(?=.*[A-Z])(?=.*[@#$%^&+=!])(?=\\S+$).{4,}$").matcher(EnterPassword).matches();
    }

    @Override
    public void onBackPressed() {
        // Back closes this screen directly.
        finish();
    }

    @Override
    protected void onResume() {

        super.onResume();
    }
}
