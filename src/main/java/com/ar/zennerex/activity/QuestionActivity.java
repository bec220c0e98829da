/*
 * Only shows the question layout; it looks up no views and sets no listeners or data.
 */
package com.ar.zennerex.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ar.zennerex.R;

public class QuestionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);

    }


}
