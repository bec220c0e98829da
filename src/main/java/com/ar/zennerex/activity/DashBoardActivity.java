/*
 * Greets the signed-in user with the name read from SessionManager and offers two ways on. The
 * next button opens SelectStudentAndTestTypeActivity, while the "here" link resets the session and
 * returns to LoginActivity. Both paths finish this screen, so back does not return to it.
 */
package com.ar.zennerex.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.ar.zennerex.R;
import com.ar.zennerex.fonts.NormalTextView;
import com.ar.zennerex.helper.SessionManager;

public class DashBoardActivity extends AppCompatActivity implements View.OnClickListener {
    SessionManager sessionManager;
    Button next;
    NormalTextView currentUsername, notCurrentUsername, clickHere;
    NormalTextView specialCharacter;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);
        // Views must be bound before the setText calls below, otherwise they are still null.
        init();
        sessionManager = new SessionManager(this);
        currentUsername.setText(sessionManager.LoggedInUsername());
        specialCharacter.setText(" " + "" + "?");
        notCurrentUsername.setText(sessionManager.LoggedInUsername());

        next.setOnClickListener(this);
        clickHere.setOnClickListener(this);
    }

    private void init() {
        next = findViewById(R.id.next);
        currentUsername = findViewById(R.id.currentUsername);
        notCurrentUsername = findViewById(R.id.notCurrentUsername);
        specialCharacter = findViewById(R.id.specialCharacter);
        clickHere = findViewById(R.id.here);
    }

    @Override
    public void onClick(View view) {
        if (view == next) {
            startActivity(new Intent(DashBoardActivity.this, SelectStudentAndTestTypeActivity.class));
            finish();
        }
        if (view == clickHere) {
            startActivity(new Intent(DashBoardActivity.this, LoginActivity.class));
            // Passes false with an empty name and email to createLoginSession, the same call
            // LoginActivity makes with true and real values after a successful sign-in.
            sessionManager.createLoginSession(false, "", "");
            finish();
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
    }
}
