/*
 * Completes password recovery after LoginActivity has requested a code. A tap on recover runs
 * validate, checks connectivity, then sends the new password and the OTP to ResetPassword through
 * Retrofit. A status of 1 shows a dialog whose confirm returns to LoginActivity and finishes this
 * screen. CallVerifyAPI checks an email and token with VerifyToken, reveals the recovery card on
 * status 1, and otherwise sends the user back to login the same way. The back button does nothing
 * here.
 */
package com.ar.zennerex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ar.zennerex.R;
import com.ar.zennerex.helper.ConnectivityReceiver;
import com.ar.zennerex.helper.DiaLogHelper;
import com.ar.zennerex.models.GenericResponse;
import com.ar.zennerex.models.ResetPasswordRequest;
import com.ar.zennerex.models.VerifyTokenResponse;
import com.ar.zennerex.retrofit.APIClient;
import com.ar.zennerex.retrofit.APIInterface;

import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Response;

public class RecoverPasswordActivity extends AppCompatActivity implements View.OnClickListener {
    EditText pasword, confirmpassword, OTP;
    Button recover;
    APIInterface apiInterface;
    /**
     * CallVerifyAPI makes this card visible on a status of 1.
     */
    CardView recovery;
    String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recover_password);
        init();
        recover.setOnClickListener(RecoverPasswordActivity.this);
    }

    private void init() {
        apiInterface = APIClient.getClient().create(APIInterface.class);
        pasword = findViewById(R.id.password);
        confirmpassword = findViewById(R.id.confirmpassword);
        OTP = findViewById(R.id.OTP);
        recovery = findViewById(R.id.recovery);
        recover = findViewById(R.id.recover);
    }

    private void CallVerifyAPI(String email, String token) {
        DiaLogHelper.showDialog(RecoverPasswordActivity.this, "please wait", SweetAlertDialog.PROGRESS_TYPE);
        apiInterface.VerifyToken(email, token).enqueue(new retrofit2.Callback<VerifyTokenResponse>() {
            @Override
            public void onResponse(Call<VerifyTokenResponse> call, Response<VerifyTokenResponse> response) {
                DiaLogHelper.Dissmiss();
                try {
                    if (response.body().getStatus() == 1) {
                        recovery.setVisibility(View.VISIBLE);
                    } else {
                        // Any other status shows the server message in a dialog that cannot be
                        // cancelled, so its confirm, which opens LoginActivity and finishes this
                        // screen, is the way to go on.
                        final SweetAlertDialog dialog = new SweetAlertDialog(RecoverPasswordActivity.this);
                        dialog.setTitleText(response.body().getMessage());
                        dialog.setCancelable(false);
                        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                startActivity(new Intent(RecoverPasswordActivity.this, LoginActivity.class));
                                finish();
                            }
                        });
                        dialog.show();

                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<VerifyTokenResponse> call, Throwable t) {

            }
        });
    }

    // needs a digit, an upper case letter and a special character, no whitespace
    boolean ValidatePassword(String EnterPassword) {
        // Same pattern as in LoginActivity: at least 4 characters, with only @#$%^&+=! counting as
        // special, so the 8-character rule lives in validate.
        if (EnterPassword.equals("") || EnterPassword == null)
            return false;
        else
            return Pattern.compile("^(?=.*[0-9])(?=.*[A-Z])(?=.*[@#$%^&+=!])(?=\\S+$).{4,}$").matcher(EnterPassword).matches();
    }

    void recoverPasswordApiCall(final String email, final String password, String otp) {
        ResetPasswordRequest request = new ResetPasswordRequest();
        request.setPassword(password);
        // The confirm field gets the same value, since validate has already required both fields
        // to match.
        request.setConfirm_password(password);
        request.setOtp(otp);
        DiaLogHelper.showDialog(this, "Please wait", SweetAlertDialog.PROGRESS_TYPE);
        apiInterface.ResetPassword(request).enqueue(new retrofit2.Callback<GenericResponse>() {
            @Override
            public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                DiaLogHelper.Dissmiss();
                // Retrofit gives a null body for non-2xx responses.
                if (response.body() == null) {
                    DiaLogHelper.showDialog(RecoverPasswordActivity.this, "Something went wrong", SweetAlertDialog.ERROR_TYPE);
                    return;
                }
                // On status 1 the dialog cannot be cancelled, so the user must confirm, which
                // opens LoginActivity and closes this screen.
                if (response.body().getStatus() == 1) {

                    final SweetAlertDialog dialog = new SweetAlertDialog(RecoverPasswordActivity.this);
                    dialog.setTitleText(response.body().getMsg());
                    dialog.setCancelable(false);
                    dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            startActivity(new Intent(RecoverPasswordActivity.this, LoginActivity.class));
                            finish();
                        }
                    });
                    dialog.show();

                } else {
                    // Other statuses leave the screen open with the server message, so the fields
                    // can be corrected and sent again.
                    DiaLogHelper.showDialog(RecoverPasswordActivity.this, response.body().getMsg() + "", SweetAlertDialog.WARNING_TYPE);
                }
            }

            @Override
            public void onFailure(Call<GenericResponse> call, Throwable t) {
                // A failure only closes the progress dialog; the form stays as it was.
                DiaLogHelper.Dissmiss();
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v == recover) {
            // Validation runs before the connectivity check, so field errors are reported even
            // when offline.
            if (validate()) {
                if (ConnectivityReceiver.isConnected()) {
                    recoverPasswordApiCall(email, pasword.getText().toString(), OTP.getText().toString());
                } else {
                    DiaLogHelper.showDialog(this, "Please Check Network Connection", SweetAlertDialog.WARNING_TYPE);
                }

            }
        }
    }

    /**
     * Left empty, so the back button does nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Checks stop at the first failure, each with its own warning: the pattern on the trimmed
     * password, then a length of at least 8 on the untrimmed text, then a matching confirmation,
     * then a non-empty OTP. For example, "Ab1!" passes the pattern but fails the length step, and
     * "Abcdef1! " passes both but must be repeated with its trailing space in the confirm field.
     */
    private Boolean validate() {
        if (!ValidatePassword(pasword.getText().toString().trim())) {
            DiaLogHelper.showDialog(RecoverPasswordActivity.this, "Must contain at\u00a0least\u00a0one UPPER CASE letter. Must contain at\u00a0least\u00a0one lower case letter. Must contain at\u00a0least\u00a0one number and/or one special character (e.g. @,#,$,%, etc.) excluding spaces. Between eight (8) and 127 characters in\u00a0length.\u201d", SweetAlertDialog.WARNING_TYPE);
            return false;
        } else if (pasword.getText().toString().length() < 8) {
            DiaLogHelper.showDialog(RecoverPasswordActivity.this, "Password length must be greater or equals to 8 digit.", SweetAlertDialog.WARNING_TYPE);
            return false;
        } else if (!confirmpassword.getText().toString().equals(pasword.getText().toString())) {
            DiaLogHelper.showDialog(RecoverPasswordActivity.this, "Both password should be same", SweetAlertDialog.WARNING_TYPE);
            return false;
        } else if (OTP.getText().toString().isEmpty()) {
            DiaLogHelper.showDialog(RecoverPasswordActivity.this, "Please enter your OTP", SweetAlertDialog.WARNING_TYPE);
            return false;
        } else
            return true;
    }
}
