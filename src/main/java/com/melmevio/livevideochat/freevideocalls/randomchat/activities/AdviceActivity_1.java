package com.melmevio.livevideochat.freevideocalls.randomchat.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.melmevio.livevideochat.freevideocalls.randomchat.R;

/**
 * Advice screen with a title and one advice text; home goes back. The other plain advice screens
 * are this one with a layout of their own.
 */
public class AdviceActivity_1 extends AppCompatActivity {

    public AdviceActivity_1() {
        this(R.layout.activity_advice_1);
    }

    /** The screen shows the given layout, set when it is created. */
    protected AdviceActivity_1(int layout) {
        super(layout);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
