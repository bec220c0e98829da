/*
 * A screen with no logic of its own: on creation it only inflates its layout, and it neither reads
 * its intent nor opens another screen.
 */
package com.ar.zennerex.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ar.zennerex.R;

/**
 * Opened after a finished test. It shows the activity_thank_you layout only.
 */
public class ThankYouActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thank_you);
    }
}
