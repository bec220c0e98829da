/*
 * Lets a user create an account by picking an email address from a server-supplied list and typing
 * a password twice. onCreate binds the views, builds the Retrofit service and at once fetches the
 * address list for Global.GradeKey. The spinner listener keeps the chosen address in Email. On the
 * sign-up click the checks run in order: an address is chosen, the password is long enough, it
 * matches the pattern, the confirmation matches, and the network is up. Only then does
 * CallRegistration post email, password and grade. A success status leads to LoginActivity, as
 * does the login link.
 */
package com.ar.zennerex.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ar.zennerex.R;
import com.ar.zennerex.helper.ConnectivityReceiver;
import com.ar.zennerex.helper.DiaLogHelper;
import com.ar.zennerex.helper.Global;
import com.ar.zennerex.response.AllteacherResponse;
import com.ar.zennerex.response.RegistrationResponse;
import com.ar.zennerex.retrofit.APIClient;
import com.ar.zennerex.retrofit.APIInterface;

import java.util.ArrayList;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegistrationActivity extends AppCompatActivity implements View.OnClickListener {
    EditText password, confirmPassword;
    Button signup;
    TextView gotoLogin;
    Spinner spinner;
    APIInterface apiInterface;
    /**
     * Email starts as "" so that having no selection yet is rejected the same way as choosing the
     * placeholder row; Password and Grade are filled only just before the registration call.
     */
    String Email = "", Password, Grade;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        // init must run before CallAPiI, because the request uses apiInterface and its callback
        // fills the spinner bound here.
        init();
        CallAPiI();
        signup.setOnClickListener(this);
        gotoLogin.setOnClickListener(this);
    }

    void init() {
        password = findViewById(R.id.password);
        confirmPassword = findViewById(R.id.confirmpassword);
        signup = findViewById(R.id.signup);
        gotoLogin = findViewById(R.id.GotoLogin);
        spinner = findViewById(R.id.spinner);
        // One service instance serves both the list request and the registration request of this
        // screen.
        apiInterface = APIClient.getClient().create(APIInterface.class);
    }

    boolean ValidateEmail(String email) {
        if (email.equals("") || email == null) {
            return false;
        } else {
            Pattern sPattern = Pattern.compile("[a-zA-Z0-9._-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]+");
            return sPattern.matcher(email).matches();
        }
    }

    /**
     * matches() anchors the pattern to the whole input, and the pattern's own floor is four
     * characters; the eight-character minimum is enforced by onClick before this runs, so
     * "Abcdef1!" passes but "abcdef1!" fails for lacking an upper-case letter.
     */
    boolean ValidatePassword(String password) {
        if (password.equals("") || password == null) {
            return false;
        } else {
            // At least one digit, one upper case letter and one special character, no whitespace
            Pattern sPattern = Pattern.compile("^(?=.*[0-9])(?=.*[A-Z])(?=.*[@#$%^&+=!])(?=\\S+$).{4,}$");
            return sPattern.matcher(password).matches();
        }
    }

    void CallAPiI() {
        // The progress dialog stays up until onResponse dismisses it.
        DiaLogHelper.showDialog(RegistrationActivity.this, "Please wait", SweetAlertDialog.PROGRESS_TYPE);
        apiInterface.GetTeacherList(Global.GradeKey).enqueue(new Callback<AllteacherResponse>() {
            @Override
            public void onResponse(Call<AllteacherResponse> call, Response<AllteacherResponse> response) {
                try {
                    DiaLogHelper.Dissmiss();
                    int total = response.body().getResult().size();
                    Log.e("data", "data" + total);
                    ArrayList<String> Allemail = new ArrayList<>();
                    // The placeholder occupies position 0, so a spinner position indexes Allemail
                    // directly and 0 can mean "no choice".
                    Allemail.add("---Select User---");
                    for (int i = 0; i < total; i++) {
                        Log.e("response", "v" + response.body().getResult().get(i).getStudentTeachersEmailAddress());
                        Allemail.add(response.body().getResult().get(i).getStudentTeachersEmailAddress());
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_item, Allemail);
                    spinner.setAdapter(adapter);
                    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // With two addresses returned, positions 1 and 2 set Email to the
                            // trimmed address, and returning to position 0 clears it so sign-up
                            // refuses to continue.
                            if (i > 0) {
                                Email = Allemail.get(i).trim();
                            } else {
                                Email = "";
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                } catch (Exception e) {
                    // A non-2xx answer has no body, so the list can't be read.
                    DiaLogHelper.showDialog(RegistrationActivity.this, "Something went wrong", SweetAlertDialog.ERROR_TYPE);
                }
            }

            @Override
            public void onFailure(Call<AllteacherResponse> call, Throwable t) {
                // The callback keeps a reference to itself so the retry feeds its result back into
                // these same handlers.
                final Callback<AllteacherResponse> callback = this;
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(RegistrationActivity.this, SweetAlertDialog.ERROR_TYPE);
                sweetAlertDialog.setTitleText("Please check your internet connection! Retry");
                // The dialog can't be cancelled, so confirming the retry is the only way to close
                // it.
                sweetAlertDialog.setCancelable(false);
                sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                        // A Retrofit Call runs only once, so the retry enqueues a clone of the
                        // failed request.
                        call.clone().enqueue(callback);
                    }
                });
                sweetAlertDialog.show();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The nested order decides which message is shown: for example "abc" gets the length
        // message, and "abcdefgh" passes the length check but fails the pattern because it has no
        // upper-case letter or digit.
        if (view == signup) {
            try {
                if (!Email.isEmpty()) {
                    // Length is measured on the raw text, while the value later sent is the
                    // trimmed text.
                    if (password.getText().toString().length() >= 8) {
                        if (ValidatePassword(password.getText().toString())) {
                            if (confirmPassword.getText().toString().equals(password.getText().toString())) {
                                Password = password.getText().toString().trim();
                                Grade = Global.GradeKey;
                                // An offline device gets a warning here instead of a request that
                                // would fail.
                                if (ConnectivityReceiver.isConnected()) {
                                    CallRegistration(Email, Password, Grade);
                                } else {
                                    DiaLogHelper.showDialog(RegistrationActivity.this, "Please Check Network Connection", SweetAlertDialog.WARNING_TYPE);
                                }

                            } else {
                                DiaLogHelper.showDialog(RegistrationActivity.this, "Both password should be same", SweetAlertDialog.ERROR_TYPE);
                            }
                        }
                        else {
                            DiaLogHelper.showDialog(RegistrationActivity.this, "\u201cMust contain at\u00a0least\u00a0one UPPER CASE letter. Must contain at\u00a0least\u00a0one lower case letter. Must contain at\u00a0least\u00a0one number and/or one special character (e.g. @,#,$,%, etc.) excluding spaces. Between eight (8) and 127 characters in\u00a0length.\u201d", SweetAlertDialog.WARNING_TYPE);
                        }
                    } else {
                        DiaLogHelper.showDialog(RegistrationActivity.this, "Please enter minimum 8 character password", SweetAlertDialog.ERROR_TYPE);

                    }
                } else {
                    DiaLogHelper.showDialog(RegistrationActivity.this, "Please Select User id", SweetAlertDialog.ERROR_TYPE);

                }
            } catch (Exception e) {
                e.printStackTrace();
                DiaLogHelper.showDialog(RegistrationActivity.this, "Something went wrong", SweetAlertDialog.ERROR_TYPE);
            }
        }

        if (view == gotoLogin) {
            startActivity(new Intent(RegistrationActivity.this, LoginActivity.class));
            // finish removes this screen so that back from login does not return here.
            finish();
        }
    }

    private void CallRegistration(String email, String password, String grade) {
        // The progress dialog opened here is dismissed by both callbacks before any result dialog
        // is shown.
        DiaLogHelper.showDialog(RegistrationActivity.this, "Please wait", SweetAlertDialog.PROGRESS_TYPE);
        apiInterface.DoRegistration(email, password, grade).enqueue(new Callback<RegistrationResponse>() {
            @Override
            public void onResponse(Call<RegistrationResponse> call, Response<RegistrationResponse> response) {
                DiaLogHelper.Dissmiss();
                // Retrofit gives a null body for non-2xx responses.
                if (response.body() == null) {
                    DiaLogHelper.showDialog(RegistrationActivity.this, "Something went wrong", SweetAlertDialog.ERROR_TYPE);
                    return;
                }
                Log.e("response", "response" + response.body().getMessage());
                // Status 1 counts as success; any other status shows the server's message, and the
                // "" + makes a null message print as text.
                if (response.body().getStatus() == 1) {
                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(RegistrationActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                    sweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                    sweetAlertDialog.setTitleText("Account successfully created. Please click OK to Log in");
                    sweetAlertDialog.setConfirmText("OK");
                    sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            startActivity(new Intent(RegistrationActivity.this, LoginActivity.class));
                            finish();
                        }
                    });
                    // The success dialog can't be cancelled, so OK, which opens login and finishes
                    // this screen, is the only way forward.
                    sweetAlertDialog.setCancelable(false);
                    sweetAlertDialog.show();
                } else {
                    DiaLogHelper.showDialog(RegistrationActivity.this, "" + response.body().getMessage(), SweetAlertDialog.ERROR_TYPE);

                }

            }

            @Override
            public void onFailure(Call<RegistrationResponse> call, Throwable t) {
                DiaLogHelper.Dissmiss();
                // Unlike the list request, a failed registration offers no retry; the user must
                // tap sign-up again.
                DiaLogHelper.showDialog(RegistrationActivity.this, "Please check your internet connection!", SweetAlertDialog.ERROR_TYPE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
