/*
 * Asks the user to confirm leaving. "No" closes only this screen, while "yes" also finishes the
 * activity stored in IntroductionActivity.currentActivity when that static field is set. The close
 * icon goes through the normal back handling.
 */
package com.melmevio.livevideochat.freevideocalls.randomchat.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.melmevio.livevideochat.freevideocalls.randomchat.R;

public class FinalActivity extends  AppCompatActivity {
    @Override

        public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final);
		View no=findViewById(R.id.no_click);

            View yes=findViewById(R.id.yes_click);


           no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                	finish();
                }
            });
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The null check lets "yes" still close this screen when no introduction
                    // screen is recorded.
                    if (IntroductionActivity.currentActivity != null) {
                        IntroductionActivity.currentActivity.finish();
                    }

                    finish();

                }
            });

            final ImageView cancel = (ImageView)findViewById(R.id.exit_screen);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }});

	}
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {

        super.onResume();
    }

}
