/*
 * Loads the students for Global.GradeKey using a token read from Paper storage, then lets the user
 * pick a student and whether a teacher or a student takes the test. onCreate must initialise Paper
 * and read the token before CallAPiI sends it. Choosing a student writes that student's grade
 * level into Global and its teacher id into Paper under UserID for later screens. The Next button
 * validates both spinners and opens TeacherTestActivity or QuestionActivity in a fresh task. A
 * label shows a season derived from the current month.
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
import android.widget.Spinner;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ar.zennerex.R;
import com.ar.zennerex.database.PaperDbConstants;
import com.ar.zennerex.fonts.NormalTextView;
import com.ar.zennerex.helper.ConnectivityReceiver;
import com.ar.zennerex.helper.DiaLogHelper;
import com.ar.zennerex.helper.Global;
import com.ar.zennerex.models.StudentList;
import com.ar.zennerex.response.StudentDetailsResponse;
import com.ar.zennerex.retrofit.APIClient;
import com.ar.zennerex.retrofit.APIInterface;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectStudentAndTestTypeActivity extends AppCompatActivity implements View.OnClickListener {


    Spinner spinner_student_name, spUserType;
    public String userid = "";
    APIInterface apiInterface;
    NormalTextView tvExamTime;
    /**
     * Both lists hold a placeholder at index 0, so spinner position i maps to studentModel index i
     * - 1.
     */
    List studentNameList;
    List userTypeList;
    /**
     * One adapter field is reused for both spinners; each spinner keeps the adapter it was given.
     */
    ArrayAdapter<String> adapter;
    ArrayList<String> questionBanks;
    private Button btnNext;
    private String userType, studentName;
    private String studentTeacherId;

    List<StudentList> studentModel;
    private String Token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_student_and_test_type);
        init();
        // Paper must be initialised before the token read on the next line.
        Paper.init(this);
        Token = Paper.book().read(PaperDbConstants.UniQueKey);
        Log.e("Token","-->"+Token);
        CallAPiI();

        btnNext.setOnClickListener(this);
    }

    private void init() {
        apiInterface = APIClient.getClient().create(APIInterface.class);
        spinner_student_name = findViewById(R.id.spinner_student_name);
        spUserType = findViewById(R.id.spUserType);
        tvExamTime = findViewById(R.id.tvExamTime);
        btnNext = findViewById(R.id.btnNext);
    }

    void CallAPiI() {
        DiaLogHelper.showDialog(SelectStudentAndTestTypeActivity.this, "Please wait", SweetAlertDialog.PROGRESS_TYPE);
        apiInterface.FetchStudentList(Global.GradeKey, Token).enqueue(new Callback<StudentDetailsResponse>() {
            @Override
            public void onResponse(Call<StudentDetailsResponse> call, Response<StudentDetailsResponse> response) {
                DiaLogHelper.Dissmiss();
                // Retrofit gives a null body for non-2xx responses.
                if (response.body() == null) {
                    DiaLogHelper.showDialog(SelectStudentAndTestTypeActivity.this, "Something went wrong", SweetAlertDialog.ERROR_TYPE);
                    return;
                }
                int status = response.body().getStatus();
                // 401: session no longer valid, send the user back to login
                if (status==401){
                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(SelectStudentAndTestTypeActivity.this, SweetAlertDialog.NORMAL_TYPE);
                    sweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                    sweetAlertDialog.setTitleText(response.body().getMessage()+"");
                    sweetAlertDialog.setConfirmText("OK");
                    sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            startActivity(new Intent(SelectStudentAndTestTypeActivity.this, LoginActivity.class));
                            finish();
                        }
                    });
                    sweetAlertDialog.setCancelable(false);
                    sweetAlertDialog.show();

                }
                // The 401 branch does not return, but only status 1 fills the spinners; any other
                // status leaves them empty.
                if (response.body().getStatus() == 1) {
                    try {
                        int total = response.body().getStudentList().size();
                        studentModel = new ArrayList<>();
                        studentModel.addAll(response.body().getStudentList());
                        Log.e("data", "data" + total);

                        studentNameList = new ArrayList<>();
                        studentNameList.add("---Select Student---");
                        for (int i = 0; i < total; i++) {
                            // The display name joins first, middle and last names with single
                            // spaces, so an empty middle name leaves two spaces between first and
                            // last.
                            studentNameList.add(response.body().getStudentList().get(i).getStudentFirstName() + " " + response.body().getStudentList().get(i).getStudentMiddleName() + " " + response.body().getStudentList().get(i).getStudentLastName());
                        }
                        adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_item, studentNameList);
                        spinner_student_name.setAdapter(adapter);
                        spinner_student_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                // Picking position 2 reads element 1 of both the response list and
                                // studentModel; these hold the same students in the same order, so
                                // the grade level and the teacher id come from the same student.
                                if (i > 0) {
                                    studentName = studentNameList.get(i).toString().trim();
                                    Log.e("studentName","-->"+studentName);
                                    List<StudentList> studentList = response.body().getStudentList();
                                    Global.StudentGradeLevel = studentList.get(i-1).getStudentGradeLevel();
                                    Log.e("StudentGradeLevel","-->"+ Global.StudentGradeLevel);
                                    userid = studentModel.get(i-1).getStudentTeachersId().toString();
                                    // The id is stored on every selection, so the last student
                                    // picked is the one later screens read.
                                    Paper.book().write(PaperDbConstants.UserID, userid);
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });

                        // The user-type choices are fixed strings; onClick compares them ignoring
                        // case.
                        userTypeList = new ArrayList<>();
                        userTypeList.add("---Select User Type---");
                        userTypeList.add("Teacher");
                        userTypeList.add("Student");
                        adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_item, userTypeList);
                        spUserType.setAdapter(adapter);
                        spUserType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                // Returning to the placeholder leaves the previous userType in
                                // place, but validate still rejects position 0.
                                if (i > 0) {
                                    userType = userTypeList.get(i).toString().trim();
                                    Log.e("userType","-->"+userType);
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });

                        // The season label is set on success and again in the catch block, so it
                        // appears even when building the lists throws.
                        tvExamTime.setText(ModifiedSession());
                    } catch (Exception e) {
                        Log.e("data", "data" + e);

                        tvExamTime.setText(ModifiedSession());
                    }

                }

            }

            @Override
            public void onFailure(Call<StudentDetailsResponse> call, Throwable t) {
                // As with the other screens' list fetch, the retry clones the one-shot Call and
                // reuses this callback, and the dialog can't be cancelled.
                final Callback<StudentDetailsResponse> callback = this;
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(SelectStudentAndTestTypeActivity.this, SweetAlertDialog.ERROR_TYPE);
                sweetAlertDialog.setTitleText("Please check your internet connection! Retry");
                sweetAlertDialog.setCancelable(false);
                sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                        call.clone().enqueue(callback);
                    }
                });
                sweetAlertDialog.show();
            }
        });
    }


    @Override
    public void onClick(View view) {
        if (view == btnNext) {
            try {

                // Connectivity is checked before validate, so an offline device gets the network
                // warning even when the selections are incomplete.
                if (ConnectivityReceiver.isConnected()) {
                    if (validate()) {
                        if (userType.equalsIgnoreCase("Teacher")){
                            Intent intent = new Intent(SelectStudentAndTestTypeActivity.this,TeacherTestActivity.class);
                            // CLEAR_TASK with NEW_TASK starts the test screen as the root of a
                            // fresh task, so back from it cannot return here.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                    | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }else if (userType.equalsIgnoreCase("Student")){
                            Intent intent = new Intent(SelectStudentAndTestTypeActivity.this, QuestionActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                    | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                } else {
                    DiaLogHelper.showDialog(SelectStudentAndTestTypeActivity.this, "Please Check your Network", SweetAlertDialog.WARNING_TYPE);
                }
            } catch (Exception e) {
                // An exception here is only logged, and no dialog is shown.
                e.printStackTrace();
            }
        }


    }



    /**
     * Each way of leaving a spinner on its placeholder gets its own message; true is returned only
     * when both positions are non-zero.
     */
    private Boolean validate() {
        if (spinner_student_name.getSelectedItemPosition() == 0 && spUserType.getSelectedItemPosition() == 0) {
            DiaLogHelper.showDialog(SelectStudentAndTestTypeActivity.this, "Please select Student Name and User Type", SweetAlertDialog.WARNING_TYPE);
            return false;
        } else if (spinner_student_name.getSelectedItemPosition() == 0 && spUserType.getSelectedItemPosition() != 0) {
            DiaLogHelper.showDialog(SelectStudentAndTestTypeActivity.this, "Please Select Student Name", SweetAlertDialog.WARNING_TYPE);
            return false;
        } else if (spinner_student_name.getSelectedItemPosition() != 0 && spUserType.getSelectedItemPosition() == 0) {
            DiaLogHelper.showDialog(SelectStudentAndTestTypeActivity.this, "Please Select User Type", SweetAlertDialog.WARNING_TYPE);
            return false;
        } else {
            return true;
        }

    }

    /**
     * Months 8 to 11 give Fall, 12, 1 and 2 give Winter, and 3 to 7 give Spring; for example March
     * yields 3, which falls in the Spring range.
     */
    String ModifiedSession() {
        int month = getCurrentMONTH();
        if (month >= 8 && month <= 11) {
            return "Fall";
        } else if (month > 11 || month == 1 || month == 2) {
            return "Winter";
        } else if (month >= 3 && month < 8) {
            return "Spring";
        } else {
            return "Others";
        }
    }

    public int getCurrentMONTH() {

        // Calendar.MONTH counts from 0 for January, so adding 1 gives 1 to 12 in the device's
        // default time zone.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * The empty body swallows the back key, so the user leaves this screen only through Next or
     * the 401 dialog.
     */
    @Override
    public void onBackPressed() {

    }
}
