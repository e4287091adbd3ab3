/*
 * Username form that starts a video call. On submit it rejects an empty name, then checks the
 * network, asks CallManager to start a call with the name, and opens StartLiveCallActivity with
 * the same name under "self_username". Both failures show an alert through MainApplication and
 * stay on the screen. The gender icons only swap images, and Enter in the name field hides the
 * keyboard.
 */
package com.melmevio.livevideochat.freevideocalls.randomchat.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melmevio.livevideochat.freevideocalls.randomchat.helpers.call.CallManager;

import com.melmevio.livevideochat.freevideocalls.randomchat.R;
import com.melmevio.livevideochat.freevideocalls.randomchat.subclass.application.MainApplication;

import androidx.appcompat.app.AppCompatActivity;

public class CallInformationActivity extends AppCompatActivity {

    public SharedPreferences prefs=null;
    public EditText userNameField;
    public ImageView maleIcon, femaleIcon;
    public static final int defaultGender = 0;
    public LinearLayout submitLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_callinformation);
        // Opens the app-private preferences file named after the package.
        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        prefs.edit();
        femaleIcon = (ImageView) findViewById(R.id.female_ic);
        maleIcon = (ImageView) findViewById(R.id.male_ic);
        submitLayout = (LinearLayout) findViewById(R.id.submit_profile_video);
        submitLayout.setEnabled(true);
        userNameField = (EditText) findViewById(R.id.user_name);
        // Focusing the name field puts the cursor there as soon as the screen shows.
        userNameField.requestFocus();

        maleIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Shows male as selected by giving the male icon its selected image and the female
                // icon its unselected one.
                maleIcon.setImageResource(R.drawable.gent_image);
                femaleIcon.setImageResource(R.drawable.ladies_image_unselected);
            }
        });
        femaleIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                maleIcon.setImageResource(R.drawable.gent_image_unselected);
                femaleIcon.setImageResource(R.drawable.ladies_image);
            }
        });

        submitLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Only an exactly empty string is rejected, so a name of spaces passes this check.
                if (userNameField.getText().toString().equals("")) {
                    MainApplication.instance.showAlertDialog(
                            CallInformationActivity.this,
                            "Username Requires",
                            "Please enter username to start video chat", "OK");
                } else {

                    // The network check comes before any call work, so with no connection neither
                    // CallManager nor the next screen is touched.
                    if (MainApplication.instance.isNetworkAvailable()) {


                        // startCall runs before the next screen is opened, so the call is already
                        // requested under this name when StartLiveCallActivity starts. The name is
                        // read again from the field for the extra, and the two values match
                        // because both reads happen in the same click.
                        CallManager.getInstance().startCall(userNameField.getText().toString(), CallInformationActivity.this);


                        Intent intent = new Intent(
                                CallInformationActivity.this,
                                StartLiveCallActivity.class);
                        intent.putExtra("self_username", userNameField.getText()
                                .toString());
                        startActivity(intent);

                    } else {
                        MainApplication
                                .instance
                                .showAlertDialog(
                                        CallInformationActivity.this,
                                        "Internet Requires!",
                                        "Internet requires to get connected..",
                                        "OK");
                    }

                }
            }
        });

        userNameField.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter is consumed: the keyboard is hidden and true stops
                // further handling of that event. Every other key, and Enter's key-up, returns
                // false and is handled normally.
                if ((event.getAction() == KeyEvent.ACTION_DOWN)
                        && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(userNameField.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });

        ImageView exit_screen = (ImageView) findViewById(R.id.exit_screen);
        exit_screen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The close image acts exactly like the back button.
                onBackPressed();

            }
        });
    }





    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
