/*
 * Runs a timed two-minute reading test: it shows a list of sentences fetched from the server, and
 * the teacher uses it to count a student's miscues and submit the result. onCreate reads the token
 * and user id from Paper storage and requests the sentences. A successful response starts a
 * 120-second CountDownTimer and fills the RecyclerView. The public methods calculation,
 * totalWordCount and sendTotalWord set the word limits that the miscue buttons and the submission
 * read. The finish and discontinue buttons read or pause the countdown before posting the miscue
 * count, the word total and the elapsed seconds. Any pause of the screen resets the counts, and
 * the following resume sends the user back to the student selection screen.
 */
package com.ar.zennerex.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ar.zennerex.R;
import com.ar.zennerex.adapter.TeacherListRecyclerAdapter;
import com.ar.zennerex.database.PaperDbConstants;
import com.ar.zennerex.helper.ConnectivityReceiver;
import com.ar.zennerex.helper.DiaLogHelper;
import com.ar.zennerex.helper.Global;
import com.ar.zennerex.models.SentenceList;
import com.ar.zennerex.response.ForgetPasswordResponse;
import com.ar.zennerex.response.StudentListResponse;
import com.ar.zennerex.retrofit.APIClient;
import com.ar.zennerex.retrofit.APIInterface;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnClickListener so that one onClick switch, keyed on the view id, handles all four
 * test buttons wired in initializationView.
 */
public class TeacherTestActivity extends AppCompatActivity 
    implements View.OnClickListener {

    /**
     * A new adapter is built each time the list is shown or refreshed, and it is given this
     * activity as well as the sentence list.
     */
    TeacherListRecyclerAdapter teacherListRecyclerAdapter;
    /**
     * Milliseconds still left on the running countdown, written on every tick and used to restart
     * the countdown after a pause.
     */
    private long milliLeft;
    /**
     * Both are read from Paper storage in onCreate and passed unchanged to the sentence request
     * and to the submission.
     */
    private String Token, studentTeacherId;
    private APIInterface apiInterface;
    private RecyclerView recyclerViewSentenceList;
    private TextView emptyListText, tvTimerCount, left_text, sec_text, dummy_counter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Assigned only when a sentence response has status 1; calculation and refresh read it, so
     * they depend on that response having arrived.
     */
    private List<SentenceList> sentenceListList;
    /**
     * Replaced by a new CountDownTimer on every timerStart call, and null until the first
     * successful sentence response.
     */
    private CountDownTimer timer;
    private LinearLayout linear_count;
    private LinearLayout linear_button_parent;
    private Button btn_discontinue;
    private Button btn_finish_test;
    /**
     * Season name computed once in onCreate from the current month and sent with the submission.
     */
    private String session;
    private NestedScrollView nested_scroll;

    /**
     * 1-based position of the last tapped word across all sentences; 0 means no word was tapped,
     * which makes the miscue limit and the submitted total fall back to mTotalListedWord.
     */
    public int mTotalSelectedWordCount;
    /**
     * 0-based index of the tapped word within its sentence; as a field it keeps its value between
     * calls to calculation.
     */
    private int wordCount;
    /**
     * Word total supplied through sendTotalWord; it is the limit used while no word is tapped.
     */
    public int mTotalListedWord;

    /**
     * Number of miscues marked; the two miscue buttons raise and lower it, and it is sent as the
     * raw count.
     */
    public int counter = 0;
    public int discontinue = 0; //0=finish 1=discontinue
    public static final List<Integer> wordMiscue = new ArrayList<>();
    /**
     * Static, so entries outlive this activity; each finish press with time left appends the
     * elapsed seconds, and the submission reads only the last entry.
     */
    public static final List<Integer> onGoingSecondCount = new ArrayList<>();
    /**
     * Static, and reset to 0 on every onResume.
     */
    static int pos = 0;
    /**
     * Set when the countdown ends; it keeps the finish button visible while the list is scrolled
     * afterwards.
     */
    boolean isFinish = false;
    /**
     * Starts at 1 and drops to 0 on the first onPause; onResume then treats the test as abandoned.
     */
    int test = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_test);
        // Must run before the scroll listener is added below, since it assigns
        // recyclerViewSentenceList.
        initializationView();

        Token = Paper.book().read(PaperDbConstants.UniQueKey);
        studentTeacherId = Paper.book().read(PaperDbConstants.UserID);
        session = ModifiedSession();
        Log.e("Token", "-->" + Token);
        Log.e("studentTeacherId", "-->" + studentTeacherId);

        // Without a connection no request is made, so the list, the adapter and the timer all stay
        // unset.
        if (ConnectivityReceiver.isConnected()) {
            getSentenceListFromServer();
        } else {
            DiaLogHelper.showDialog(this,
                "Please Check your Network", SweetAlertDialog.WARNING_TYPE);
        }
        /*Scroll Listener*/
        recyclerViewSentenceList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The cast relies on the LinearLayoutManager set in addSentenceListToAdapter or
                // refresh.
                LinearLayoutManager layoutManager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
                int totalItemCount = layoutManager.getItemCount();
                int lastVisible = layoutManager.findLastVisibleItemPosition();

                // Example: with 10 rows and row 9 the last visible, 9 + 1 >= 10 holds and the
                // finish button appears; with row 6 last visible it is hidden unless the timer has
                // ended.
                boolean endHasBeenReached = lastVisible + 1 >= totalItemCount;
                // With no rows, lastVisible is -1 and -1 + 1 >= 0 would hold, so the count check
                // keeps the button hidden for an empty list.
                if (totalItemCount > 0 && endHasBeenReached) {
                    btn_finish_test.setVisibility(View.VISIBLE);
                } else if(isFinish){
                    btn_finish_test.setVisibility(View.VISIBLE);
                } else{
                    btn_finish_test.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initializationView() {
        apiInterface = APIClient.getClient().create(APIInterface.class);
        recyclerViewSentenceList = findViewById(R.id.recycler_view_student_list_id);
        emptyListText = findViewById(R.id.empty_list_id);
        tvTimerCount = findViewById(R.id.tv_timer_count);
        left_text = findViewById(R.id.left_text);
        sec_text = findViewById(R.id.sec_text);
        dummy_counter = findViewById(R.id.dummy_counter);
        linear_count = findViewById(R.id.linear_count);
        linear_button_parent = findViewById(R.id.linear_button_parent);
        btn_discontinue = findViewById(R.id.btn_discontinue);
        btn_finish_test = findViewById(R.id.btn_finish_test);
        // Hidden until the list is scrolled to its end or the countdown ends.
        btn_finish_test.setVisibility(View.GONE);
        // Clicks from all four buttons go to onClick, which tells them apart by view id.
        findViewById(R.id.btn_discontinue).setOnClickListener(this);
        findViewById(R.id.btn_finish_test).setOnClickListener(this);
        findViewById(R.id.btn_word_miscue).setOnClickListener(this);
        findViewById(R.id.btn_undo_miscue).setOnClickListener(this);
    }

    /**
     * Shows a progress dialog, then requests the sentence list asynchronously; Retrofit on Android
     * runs these callbacks on the main thread, so they may change views directly.
     */
    private void getSentenceListFromServer() {
        DiaLogHelper.showDialog(this, "Please wait", SweetAlertDialog.PROGRESS_TYPE);

        // The grade for the sentence list is fixed as Kindergarten, while the submission sends
        // Global.StudentGradeLevel.
        Call<StudentListResponse> call
            = apiInterface.fetchSentenceList("Kindergarten", Token);

        call.enqueue(new Callback<StudentListResponse>() {
            @Override
            public void onResponse(@NonNull Call<StudentListResponse> call,
                                   @NonNull Response<StudentListResponse> response) {

                if (response.isSuccessful()) {
                    DiaLogHelper.Dissmiss();
                    try {
                        // The two-minute countdown starts as soon as any successful HTTP response
                        // arrives, before the status in the body is checked.
                        timerStart(120000);

                        if (response.body().getStatus() == 1) {

                            // Each entry is copied into a new SentenceList that carries only the
                            // id and the sentence text.
                            sentenceListList = new ArrayList<>();

                            int response_length = response.body().getSentenceList().size();

                            for (int i = 0; i < response_length; i++) {
                                SentenceList sentenceList = new SentenceList();

                                sentenceList.setSentenceId(
                                    response.body().getSentenceList().get(i).getSentenceId());
                                sentenceList.setSentence(
                                    response.body().getSentenceList().get(i).getSentence());

                                sentenceListList.add(sentenceList);

                            }
                            for (int i = 0; i < sentenceListList.size(); i++) {
                                // Global.sentence is keyed by list index, so key 0 holds the first
                                // sentence.
                                Global.sentence.put(i, sentenceListList.get(i).getSentence());
                            }
                            addSentenceListToAdapter();

                        } else if (response.body().getStatus() == 401) {
                            // A body status of 401 shows a dialog that cannot be dismissed by back
                            // or outside touch; OK opens LoginActivity and closes this screen.
                            SweetAlertDialog pDialog = new SweetAlertDialog(TeacherTestActivity.this,
                                SweetAlertDialog.NORMAL_TYPE);
                            pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                            pDialog.setTitleText("" + response.body().getMessage());
                            pDialog.setConfirmText("OK");
                            pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    startActivity(new Intent(TeacherTestActivity.this,
                                        LoginActivity.class));
                                    finish();
                                }
                            });

                            pDialog.setCancelable(false);
                            pDialog.show();
                        }
                    } catch (Exception e) {
                        // Any exception thrown while reading the body, such as from a null body,
                        // is printed and otherwise ignored.
                        e.printStackTrace();
                    }
                } else {
                    // A non-2xx HTTP code replaces the progress dialog with a generic error.
                    DiaLogHelper.Dissmiss();
                    DiaLogHelper.showDialog(TeacherTestActivity.this, "Something went wrong!", SweetAlertDialog.ERROR_TYPE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<StudentListResponse> call, @NonNull Throwable t) {
                SweetAlertDialog dialog = new SweetAlertDialog(TeacherTestActivity.this,
                    SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Please check your internet connection! Retry");
                dialog.setCancelable(false);
                // this is the enclosing Callback, so a retry runs the same onResponse and
                // onFailure handling again.
                final Callback<StudentListResponse> callback = this;
                dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                        // A Retrofit Call can be executed only once, so the retry enqueues a clone
                        // with the same parameters.
                        call.clone().enqueue(callback);
                    }
                });
                dialog.show();
            }
        });

    }

    /**
     * Shows either the empty message or the list; only the non-empty path sets the layout manager,
     * the adapter and the animation.
     */
    private void addSentenceListToAdapter() {
        if (sentenceListList.isEmpty()) {
            recyclerViewSentenceList.setVisibility(View.GONE);
            emptyListText.setVisibility(View.VISIBLE);
        } else {
            recyclerViewSentenceList.setVisibility(View.VISIBLE);
            emptyListText.setVisibility(View.GONE);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(),
                LinearLayoutManager.VERTICAL, false);

            recyclerViewSentenceList.setHasFixedSize(true);
            recyclerViewSentenceList.setLayoutManager(linearLayoutManager);

            /*Set Adapter*/
            teacherListRecyclerAdapter = new TeacherListRecyclerAdapter(TeacherTestActivity.this,
                sentenceListList, TeacherTestActivity.this);
            recyclerViewSentenceList.setAdapter(teacherListRecyclerAdapter);
            // Turns off nested scrolling, so the RecyclerView does not pass its scroll to a
            // nested-scrolling parent.
            recyclerViewSentenceList.setNestedScrollingEnabled(false);

            // Runs only after setAdapter, which runLayoutAnimation needs.
            runLayoutAnimation(recyclerViewSentenceList);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_discontinue:
                if (ConnectivityReceiver.isConnected()) {
                    // The flag is set back to 0 on each press of this button, before the dialog is
                    // shown.
                    discontinue = 0;
                    // The timer is paused only while the button text equals "discontinue test"
                    // exactly; with any other text the countdown keeps running behind the dialog.
                    if (btn_discontinue.getText().equals("discontinue test")) {

                        timerPause();
                    }
                    SweetAlertDialog pDialog = new SweetAlertDialog(TeacherTestActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                    pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                    pDialog.setTitleText("Are you sure want to discontinue student test ?");
                    pDialog.setConfirmText("YES");
                    pDialog.setCancelText("NO");
                    pDialog.setCancelable(false);
                    pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                            // YES clears the miscue count and Global.totalHit, then opens the
                            // selection screen as a new task that clears this one, without
                            // submitting anything.
                            counter = 0;
                            Global.totalHit = 0;

                            Intent intent = new Intent(TeacherTestActivity.this,
                                SelectStudentAndTestTypeActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    });
                    pDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            // NO resumes only while the mirrored seconds are above zero;
                            // restarting from milliLeft continues where the pause stopped, so at
                            // 45000 ms a new 45-second countdown begins.
                            if (Integer.parseInt(dummy_counter.getText().toString().trim()) > 0) {
                                sDialog.dismissWithAnimation();
                                // remaingTime is only logged, and the resume uses milliLeft; the
                                // trim removes the trailing space that onTick appends.
                                long remaingTime = Long.parseLong(tvTimerCount.getText().toString().trim());
                                Log.e("remaingTime", "remaingTime--->" + remaingTime);
                                timerStart(milliLeft);
                            } else {
                                sDialog.dismissWithAnimation();
                            }

                        }
                    });
                    pDialog.show();
                } else {
                    DiaLogHelper.showDialog(this,
                        "Please Check your Network", SweetAlertDialog.WARNING_TYPE);
                }
                break;

            case R.id.btn_finish_test:

                if (ConnectivityReceiver.isConnected()) {

                    // A value above 0 means a word was tapped; that position then caps counter and
                    // is sent as the total.
                    if (mTotalSelectedWordCount > 0) {

                        // Time still left: hide the count row, give the button bar a 115-pixel
                        // bottom margin, and record the elapsed seconds.
                        if (Integer.parseInt(dummy_counter.getText().toString().trim()) > 0) {
                            linear_count.setVisibility(View.GONE);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT);
                            params.setMargins(0, 0, 0, 115);
                            linear_button_parent.setLayoutParams(params);

                            //120-20=100
                            int ongoingSecond = Integer.valueOf(dummy_counter.getText().toString().trim());
                            // Example: 35 seconds left gives 85 elapsed seconds, which is appended
                            // here, shown in the dialog and sent.
                            onGoingSecondCount.add(120 - ongoingSecond);

                            SweetAlertDialog pDialog = new SweetAlertDialog(TeacherTestActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                            pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                            pDialog.setTitleText("You are stopping " + (120 - ongoingSecond) + " Sec in your test.");
                            pDialog.setConfirmText("YES");
                            pDialog.setCancelable(false);
                            pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();

                                    // Caps the miscue count at the tapped position; counter 12
                                    // with tapped word 10 sends 10.
                                    if (counter > mTotalSelectedWordCount) {
                                        counter = mTotalSelectedWordCount;
                                    }
                                    // Arguments in order: user id, grade, test type, season,
                                    // miscue count, discontinue flag, word total, elapsed seconds,
                                    // token.
                                    submitZenneRexTestToServer(studentTeacherId,
                                        Global.StudentGradeLevel,
                                        "summative",
                                        session,
                                        String.valueOf(counter),
                                        String.valueOf(discontinue),
                                        String.valueOf(mTotalSelectedWordCount),
                                        String.valueOf(onGoingSecondCount.get(onGoingSecondCount.size() - 1)),
                                        Token);

                                }
                            });
                            pDialog.show();

                        } else if (Integer.parseInt(dummy_counter.getText().toString().trim()) == 0) {

                            // Countdown over: the full 120 seconds are sent as the elapsed time.
                            SweetAlertDialog pDialog = new SweetAlertDialog(TeacherTestActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                            pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                            pDialog.setTitleText("Click OK to finish the student test ! ");
                            pDialog.setConfirmText("OK");
                            pDialog.setCancelable(false);
                            pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();

                                    if (counter > mTotalSelectedWordCount) {
                                        counter = mTotalSelectedWordCount;
                                    }
                                    submitZenneRexTestToServer(studentTeacherId,
                                        Global.StudentGradeLevel,
                                        "summative",
                                        session,
                                        String.valueOf(counter),
                                        String.valueOf(discontinue),
                                        String.valueOf(mTotalSelectedWordCount),
                                        "120",
                                        Token);
                                }
                            });
                            pDialog.show();
                        }
                    } else {
                        // No tapped word: the same two time cases apply, but the total sent is
                        // mTotalListedWord and counter is not capped.
                        if (Integer.parseInt(dummy_counter.getText().toString().trim()) > 0) {
                            linear_count.setVisibility(View.GONE);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT);
                            params.setMargins(0, 0, 0, 115);
                            linear_button_parent.setLayoutParams(params);

                            //120-20=100
                            int ongoingSecond = Integer.valueOf(dummy_counter.getText().toString().trim());
                            onGoingSecondCount.add(120 - ongoingSecond);

                            SweetAlertDialog pDialog = new SweetAlertDialog(TeacherTestActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                            pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                            pDialog.setTitleText("You are stopping " + (120 - ongoingSecond) + " Sec in your test.");
                            pDialog.setConfirmText("YES");
                            pDialog.setCancelable(false);
                            pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();

                                    submitZenneRexTestToServer(studentTeacherId,
                                        Global.StudentGradeLevel,
                                        "summative",
                                        session,
                                        String.valueOf(counter),
                                        String.valueOf(discontinue),
                                        String.valueOf(mTotalListedWord),
                                        String.valueOf(onGoingSecondCount.get(onGoingSecondCount.size() - 1)),
                                        Token);

                                }
                            });
                            pDialog.show();

                        } else if (Integer.parseInt(dummy_counter.getText().toString().trim()) == 0) {

                            SweetAlertDialog pDialog = new SweetAlertDialog(TeacherTestActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                            pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                            pDialog.setTitleText("Click OK to finish the student test ! ");
                            pDialog.setConfirmText("OK");
                            pDialog.setCancelable(false);
                            pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();

                                    Log.e("StudentGradeLevel", "==" + Global.StudentGradeLevel);
                                    submitZenneRexTestToServer(studentTeacherId,
                                        Global.StudentGradeLevel,
                                        "summative",
                                        session,
                                        String.valueOf(counter),
                                        String.valueOf(discontinue),
                                        String.valueOf(mTotalListedWord),
                                        "120",
                                        Token);
                                }
                            });
                            pDialog.show();
                        }
                    }


                } else {
                    DiaLogHelper.showDialog(this,
                        "Please Check your Network", SweetAlertDialog.WARNING_TYPE);
                }
                break;

            case R.id.btn_word_miscue:
                // The ripple background is set on every press, before the connection check.
                findViewById(R.id.btn_word_miscue).setBackground(this.getResources().getDrawable(R.drawable.button_bg_word_miscue_ripple_effect));

                if (ConnectivityReceiver.isConnected()) {
                    // Each press adds one miscue, and the limit check below then may disable the
                    // button.
                    counter++;

                    Log.e("I am", "btn_word_miscue-----> " + counter);

                    /*Limit of Miscue*/

                    if (mTotalSelectedWordCount == 0) {
                        Log.e("btn_word_miscue", "btn_word_miscue if");
                        if (counter == mTotalListedWord) {
                            findViewById(R.id.btn_word_miscue).setEnabled(false);
                            findViewById(R.id.btn_word_miscue).setBackground(this.getResources().getDrawable(R.drawable.button_bg_highlited));
                            Toast.makeText(this, "You exceed total no of word", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Log.e("btn_word_miscue", "btn_word_miscue else");
                        if (counter >= mTotalSelectedWordCount) {
                            Log.e("btn_word_miscue", "btn_word_miscue else if");
                            findViewById(R.id.btn_word_miscue).setEnabled(false);
                            findViewById(R.id.btn_word_miscue).setBackground(this.getResources().getDrawable(R.drawable.button_bg_highlited));
                            Toast.makeText(this, "You exceed total no of word", Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    DiaLogHelper.showDialog(this,
                        "Please Check your Network", SweetAlertDialog.WARNING_TYPE);
                }
                break;

            case R.id.btn_undo_miscue:
                if (ConnectivityReceiver.isConnected()) {
                    // Undo never lowers counter below 0.
                    if (counter > 0) {
                        counter--;
                    }

                    Log.e("I am", "btn_undo_miscue------>" + counter);

                    // The miscue button is re-enabled, with its normal background, whenever
                    // counter is at or below the active limit.
                    if (mTotalSelectedWordCount == 0) {
                        if (counter <= mTotalListedWord) {
                            findViewById(R.id.btn_word_miscue).setEnabled(true);
                            findViewById(R.id.btn_word_miscue).setBackground(this.getResources().getDrawable(R.drawable.button_bg_word_miscue));
                        }
                    } else {
                        if (counter <= mTotalSelectedWordCount) {
                            findViewById(R.id.btn_word_miscue).setEnabled(true);
                            findViewById(R.id.btn_word_miscue).setBackground(this.getResources().getDrawable(R.drawable.button_bg_word_miscue));
                        }
                    }
                } else {
                    DiaLogHelper.showDialog(this,
                        "Please Check your Network", SweetAlertDialog.WARNING_TYPE);
                }
                break;

            default:
                // Any other view id shows a generic warning.
                DiaLogHelper.showDialog(this, "Something went wrong!", SweetAlertDialog.WARNING_TYPE);
        }
    }

    /**
     * Creates and starts a countdown of the given length that ticks once per second; each call
     * replaces the timer field, so timerPause cancels only the newest timer.
     */
    public void timerStart(long timeLengthMilli) {
        timer = new CountDownTimer(timeLengthMilli, 1000) {
            @Override
            public void onTick(long milliTillFinish) {
                // Saved so that a pause can resume from the exact remaining milliseconds.
                milliLeft = milliTillFinish;
                // Integer division drops the fraction; 119400 ms shows 119.
                long sec_countdown = milliTillFinish / 1000;
                tvTimerCount.setText(sec_countdown + " ");
                // dummy_counter mirrors the seconds and is the value onClick parses to tell
                // whether time is left; the trailing space is why those reads trim first.
                dummy_counter.setText(sec_countdown + " ");
                left_text.setVisibility(View.VISIBLE);
                sec_text.setVisibility(View.VISIBLE);

                // Below 4 seconds, every tick restarts the blink animation on the timer text.
                if (sec_countdown < 4) {
                    blinkingAnimationForTextView();
                }
            }

            @Override
            public void onFinish() {
                linear_count.setVisibility(View.GONE);
                tvTimerCount.setText("Time is over");
                // Setting the mirror to 0 sends the finish button down its time-over path, which
                // submits 120 seconds.
                dummy_counter.setText("0");
                left_text.setVisibility(View.GONE);
                sec_text.setVisibility(View.GONE);

                // isFinish keeps the finish button visible even after the list is scrolled away
                // from its end.
                isFinish = true;
                btn_finish_test.setVisibility(View.VISIBLE);

                try {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                    params.setMargins(0, 0, 0, 115);
                    linear_button_parent.setLayoutParams(params);

                    // The text is set just above, so this check passes on every run of onFinish,
                    // including the direct call after a successful submission.
                    if (tvTimerCount.getText().toString().trim().equals("Time is over")) {
                        final SweetAlertDialog pDialog = new SweetAlertDialog(TeacherTestActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                        pDialog.setTitleText("Time is over!");
                        pDialog.setConfirmText("OK");
                        pDialog.setCancelable(false);
                        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                            }
                        });
                        pDialog.show();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        timer.start();
    }

    /**
     * Requires an earlier timerStart, since timer is null until then; milliLeft keeps the last
     * tick for a later restart.
     */
    public void timerPause() {
        timer.cancel();

    }

    /**
     * Restarts the countdown from milliLeft, the remaining time recorded at the last tick.
     */
    private void timerResume() {
        Log.e("Sec", Long.toString(milliLeft));
        timerStart(milliLeft);

    }

    /**
     * Fades the timer text in over 300 ms after a 100 ms offset, then reverses and repeats
     * indefinitely until another animation replaces it.
     */
    private void blinkingAnimationForTextView() {

        Animation mAnimation = new AlphaAnimation(0, 1);
        mAnimation.setDuration(300);
        mAnimation.setStartOffset(100);
        mAnimation.setRepeatMode(Animation.REVERSE);
        mAnimation.setRepeatCount(Animation.INFINITE);
        tvTimerCount.startAnimation(mAnimation);

    }

    private void sentenceReadingTimerCount() {
    }

    /**
     * Posts the result behind a progress dialog; on success it resets the count, and after the
     * user confirms it ends the timer and leaves for a screen chosen by the discontinue flag.
     */
    private void submitZenneRexTestToServer(String studentTeacherId, String StudentGradeLevel, String testType,
                                                   String session, String rawCorrect, String discountinue,
                                                   String totalSelectedWords,
                                                   String ongoingSecond, String Token) {
        Log.e("mTotalSelectedWordCount", "mTotalSelectedWordCount---->" + totalSelectedWords);
        Log.e("StudentGradeLevel", "-->" + Global.StudentGradeLevel);
        DiaLogHelper.showDialog(this, "Please wait", SweetAlertDialog.PROGRESS_TYPE);

        Call<ForgetPasswordResponse> call = apiInterface.submitZenneRexTest(studentTeacherId,
            StudentGradeLevel, testType, session, rawCorrect, discountinue, totalSelectedWords,
            ongoingSecond, Token);

        call.enqueue(new Callback<ForgetPasswordResponse>() {
            @Override
            public void onResponse(@NonNull Call<ForgetPasswordResponse> call,
                                   @NonNull Response<ForgetPasswordResponse> response) {
                if (response.isSuccessful()) {
                    DiaLogHelper.Dissmiss();
                    if (response.body().getStatus() == 1) {

                        // Hides the countdown views before the success dialog appears.
                        left_text.setVisibility(View.GONE);
                        sec_text.setVisibility(View.GONE);
                        tvTimerCount.setVisibility(View.GONE);

                        // Cleared here so that a later return to this screen does not carry the
                        // old miscue count.
                        counter = 0;

                        SweetAlertDialog dialog = new SweetAlertDialog(TeacherTestActivity.this,
                            SweetAlertDialog.SUCCESS_TYPE);
                        dialog.setTitleText(response.body().getMessage());
                        dialog.setCancelable(false);
                        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();

                                // Calling onFinish directly runs the time-over steps, which set
                                // isFinish and show the "Time is over!" dialog.
                                timer.onFinish();
                                // A flag of "1" returns to the selection screen and "0" opens
                                // ThankYouActivity, each as a new task that clears this one; any
                                // other value stays on this screen.
                                if (discountinue.equalsIgnoreCase("1")) {
                                    Intent intent = new Intent(TeacherTestActivity.this,
                                        SelectStudentAndTestTypeActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);

                                } else if (discountinue.equalsIgnoreCase("0")) {
                                    Intent intent = new Intent(TeacherTestActivity.this,
                                        ThankYouActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            }
                        });
                        dialog.show();


                    } else if (response.body().getStatus() == 401) {
                        // A body status of 401 sends the user to LoginActivity, as in the sentence
                        // request.
                        SweetAlertDialog pDialog = new SweetAlertDialog(TeacherTestActivity.this, SweetAlertDialog.NORMAL_TYPE);
                        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                        pDialog.setTitleText("" + response.body().getMessage());
                        pDialog.setConfirmText("OK");
                        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                startActivity(new Intent(TeacherTestActivity.this, LoginActivity.class));
                                finish();
                            }
                        });

                        pDialog.setCancelable(false);
                        pDialog.show();
                    } else {
                        // Any other body status shows the server's message as an error.
                        DiaLogHelper.showDialog(TeacherTestActivity.this,
                            response.body().getMessage(), SweetAlertDialog.ERROR_TYPE);
                    }
                } else {
                    DiaLogHelper.Dissmiss();
                    DiaLogHelper.showDialog(TeacherTestActivity.this, "Something went wrong!", SweetAlertDialog.ERROR_TYPE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ForgetPasswordResponse> call,
                                  @NonNull Throwable t) {
                SweetAlertDialog dialog = new SweetAlertDialog(TeacherTestActivity.this,
                    SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Please check your internet connection! Retry");
                dialog.setCancelable(false);
                final Callback<ForgetPasswordResponse> callback = this;
                dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                        // Same retry pattern as the sentence request: the clone re-sends the
                        // identical parameters.
                        call.clone().enqueue(callback);
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Loads the fall-down layout animation and replays it for the rows now shown.
     */
    private void runLayoutAnimation(final RecyclerView recyclerView) {
        final Context context = recyclerView.getContext();
        final LayoutAnimationController controller =
            AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_fall_down);

        recyclerView.setLayoutAnimation(controller);
        // The adapter must already be attached. addSentenceListToAdapter sets it just before this
        // call.
        Objects.requireNonNull(recyclerView.getAdapter()).notifyDataSetChanged();
        // The animation runs on the next layout pass, which the data change above triggers.
        recyclerView.scheduleLayoutAnimation();
    }

    /**
     * Sets the tapped-word limit directly, without the position arithmetic in calculation; passing
     * 0 brings back the listed-word limit.
     */
    public void totalWordCount(int totalWordCount) {
        Log.e("totalWordCount", "totalWordCount--->" + totalWordCount);
        this.mTotalSelectedWordCount = totalWordCount;
    }

    /**
     * Maps the current month to a season: 8 to 11 give Fall, 3 to 7 give Spring, and 1, 2 and 12
     * give Winter; month 12 fails both month <= 11 tests and so falls through to Winter.
     */
    String ModifiedSession() {

        int month = getCurrentMONTH();
        String session = "Others";

        if (month >= 8 && month <= 11) {
            //Fall
            session = "Fall";
        } else if (month <= 11 && (month != 1 && month != 2)) {
            if (month >= 3 && month < 8) {
                //Spring
                session = "Spring";
            } else {
                session = "Others";
            }
        } else {
            //Winter
            session = "Winter";
        }

        return session;
    }

    /**
     * Calendar.MONTH counts from 0, so adding 1 gives 1 for January through 12 for December.
     */
    public int getCurrentMONTH() {
        final Calendar c = Calendar.getInstance();
        return c.get(Calendar.MONTH) + 1;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any pause, such as the screen turning off, marks the test as left and clears the miscue
        // counts.
        test = 0;
        Global.totalHit = 0;
        counter = 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first onResume runs with test still 1 and does nothing more; after a pause it opens
        // the selection screen and finishes this activity.
        pos = 0;
        if (test == 0) {
            Intent intent = new Intent(TeacherTestActivity.this,
                SelectStudentAndTestTypeActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer stays null if no successful sentence response arrived.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Attaches a new layout manager and adapter over the current sentenceListList, without the
     * empty check or the animation, so the list must already be loaded.
     */
    public void refresh() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(),
            LinearLayoutManager.VERTICAL, false);

        recyclerViewSentenceList.setHasFixedSize(true);
        recyclerViewSentenceList.setLayoutManager(linearLayoutManager);

        /*Set Adapter*/
        teacherListRecyclerAdapter = new TeacherListRecyclerAdapter(TeacherTestActivity.this,
            sentenceListList, TeacherTestActivity.this);
        recyclerViewSentenceList.setAdapter(teacherListRecyclerAdapter);

    }

    /**
     * Turns the tapped word into its 1-based position across all sentences, counting every word of
     * the sentences before p. Example: sentences of 5 and 4 words, p = 1, selectedWord is the
     * third word of the second sentence (selectedIndex 2), so a = 5, wordCount = 2, and the result
     * is 8.
     */
    public void calculation(int p, String selectedWord, int selectedIndex) {
        Log.e("===============", "===============");
        Log.e("position", "-->" + p);
        Log.e("selectedWord", "-->" + selectedWord);

        /*RawPosition*/
        HashMap<Integer, Integer> rawPos = new HashMap<>();
        // rawPos maps each sentence index to its word count; wordPos maps each 0-based index in
        // sentence p to its word.
        HashMap<Integer, String> wordPos = new HashMap<>();

        /*rawPosition*/
        for (int i = 0; i < sentenceListList.size(); i++) {
            String sentence = sentenceListList.get(i).getSentence();
            // Words are split on single spaces, so two spaces in a row produce an empty word that
            // still counts.
            String[] arrOfStr = sentence.split(" ");

            rawPos.put(i, arrOfStr.length);
        }

        /*InnerPosition*/
        String rawSentence = sentenceListList.get(p).getSentence();
        String[] arrOfStr = rawSentence.split(" ");
        int x = 0, j;

        for (j = 0; j < arrOfStr.length; j++) {
            x++;
            Log.e("arr[j]", "-->" + arrOfStr[j] + " position: " + x);

            // x - 1 always equals j here, so the keys are 0-based indexes.
            wordPos.put((x - 1), arrOfStr[j]);
        }

        /*Find position of found: the tapped occurrence, as a word may stand twice in a sentence*/
        for (Map.Entry<Integer, String> entry : wordPos.entrySet()) {
            // Both index and text must match; if none does, wordCount keeps its value from the
            // previous call.
            if (entry.getKey() == selectedIndex && entry.getValue().equals(selectedWord)) {
                wordCount = entry.getKey();
            }
        }

        /*CheckPos*/
        int a = 0;
        // Sums the word counts of every sentence before p.
        for (int i = 0; i < p; i++) {
            a = a + (rawPos.get(i));
        }

        int checkWordPosition = a + wordCount + 1;
        Log.e("checkWordPosition", "-->" + checkWordPosition);

        // Replaces the earlier limit, so the most recent tap sets the miscue ceiling.
        mTotalSelectedWordCount = checkWordPosition;

        // If the new position is beyond the current count, the miscue button is re-enabled,
        // undoing a disable from a lower limit; counter 5 with a new position of 9 re-enables it.
        if (mTotalSelectedWordCount > counter) {
            Log.e("click", "click----->");
            findViewById(R.id.btn_word_miscue).setEnabled(true);
            findViewById(R.id.btn_word_miscue).setBackground(this.getResources().getDrawable(R.drawable.button_bg_word_miscue_ripple_effect));
        }
    }

    public void sendTotalWord(int total) {
        // Stores the total used as the miscue limit and the submitted total while no word is
        // tapped.
        this.mTotalListedWord = total;
    }
}
