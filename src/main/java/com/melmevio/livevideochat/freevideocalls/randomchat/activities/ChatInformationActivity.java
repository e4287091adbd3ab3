/*
 * Edits the user's chat profile. onCreate reads the stored name, gender and country into the
 * fields and views. The gender taps and the country picker update the field values, and
 * CountryPickedCallback writes the chosen code into country. Save checks the name first and then
 * the country, writes all three keys and finishes, so nothing is stored unless both are present.
 * The stored country code is matched against the country list to show its flag and name on open.
 */
package com.melmevio.livevideochat.freevideocalls.randomchat.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmevio.livevideochat.freevideocalls.randomchat.R;
import com.melmevio.livevideochat.freevideocalls.randomchat.subclass.application.MainApplication;

import androidx.appcompat.app.AppCompatActivity;

import com.shared.common.prefs.PreferenceUtils;

import java.util.Arrays;
import java.util.List;

/**
 * Profile editor for name, gender and country, saved through PreferenceUtils under "nm", "gndr" and
 * "ctr".
 */
public class ChatInformationActivity extends AppCompatActivity {
    public EditText nameField;
    public LinearLayout saveLayout;
    /**
     * 1 means the male icon is selected and 0 the female one. It is saved as its decimal string,
     * "1" or "0", which is the form the load step compares against.
     */
    public int gender = 1;
    public ImageView maleIcon, femaleIcon;
    /**
     * Holds a country code as in field c of b.m.a.a. It stays empty until a country is loaded or
     * picked, and an empty value blocks saving.
     */
    public String country = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatinformation);
        nameField = (EditText) findViewById(R.id.user_name);
        nameField.requestFocus();

        femaleIcon = (ImageView) findViewById(R.id.female_ic);
        maleIcon = (ImageView) findViewById(R.id.male_ic);
        saveLayout = (LinearLayout) findViewById(R.id.save_profile);

        maleIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gender = 1;
                maleIcon.setImageResource(R.drawable.gent_image);
                femaleIcon.setImageResource(R.drawable.ladies_image_unselected);
            }
        });

        femaleIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gender = 0;
                maleIcon.setImageResource(R.drawable.gent_image_unselected);
                femaleIcon.setImageResource(R.drawable.ladies_image);
            }
        });

        // A key that was never saved falls back to its default: name and country to empty and
        // gender to "1", so a first visit shows male selected and no country.
        String name = PreferenceUtils.getString(this, "nm", "");
        String storedGender = PreferenceUtils.getString(this, "gndr", "1");
        country = PreferenceUtils.getString(this, "ctr", "");

        // Any stored value other than "1", for example "0", selects female.
        if (storedGender.equals("1")) {
            gender = 1;
            maleIcon.setImageResource(R.drawable.gent_image);
            femaleIcon.setImageResource(R.drawable.ladies_image_unselected);
        } else {
            gender = 0;
            maleIcon.setImageResource(R.drawable.gent_image_unselected);
            femaleIcon.setImageResource(R.drawable.ladies_image);
        }

        try {

            if (!TextUtils.isEmpty(name)) {
                nameField.setText(name);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        saveLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String name = nameField.getText().toString();
                // TextUtils.isEmpty rejects only an empty name; a name of spaces passes. Each
                // check returns early, so with a name "Sam" and no country the second alert shows
                // and no key is written.
                if (TextUtils.isEmpty(name)) {
                    MainApplication.instance.showAlertDialog(
                            ChatInformationActivity.this,
                            "Enter Name",
                            "Enter username to start random chat", "OK");
                    return;
                }
                if (TextUtils.isEmpty(country)) {
                    MainApplication.instance.showAlertDialog(
                            ChatInformationActivity.this,
                            "Select Country",
                            "Select your country to start random chat", "OK");
                    return;
                }
                // Concatenating gender with "" turns 0 into "0", which the load step treats as
                // female on the next visit.
                PreferenceUtils.putString(ChatInformationActivity.this,
                        "nm", name);
                PreferenceUtils.putString(ChatInformationActivity.this,
                        "gndr", gender + "");
                PreferenceUtils.putString(ChatInformationActivity.this,
                        "ctr", country + "");
                // The screen closes only after all three keys are written.
                finish();
            }
        });

        LinearLayout countryView = (LinearLayout) findViewById(R.id.country);

        ImageView flag = (ImageView) findViewById(R.id.flag);
        TextView counrtyText = (TextView) findViewById(R.id.counrty);
        try {
            if (!TextUtils.isEmpty(country)) {
                // The list is built once from the static array, which is sorted by display name,
                // and later visits reuse the same list.
                if (b.m.a.a.b == null) {
                    b.m.a.a.b = Arrays.asList(b.m.a.a.a);
                }
                List<b.m.a.a> countryList = b.m.a.a.b;
                // Codes are compared ignoring case. The loop has no break, but ISO country codes
                // are unique, so at most one entry matches and sets the views.
                for (b.m.a.a country_ : countryList) {
                    if (country.equalsIgnoreCase(country_.c)) {
                        // The flag is made visible only when the stored code matches an entry.
                        flag.setVisibility(View.VISIBLE);
                        flag.setImageResource(country_.f);
                        counrtyText.setText(country_.d);
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // The listener gets the same flag and name views so a later pick replaces what was loaded
        // above. It also gets the activity so the pick can set country.
        countryView.setOnClickListener(new CountryPickerListener(this, flag, counrtyText));

        nameField.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Enter's key-down hides the keyboard and is consumed; every other event returns
                // false and is handled normally.
                if ((event.getAction() == KeyEvent.ACTION_DOWN)
                        && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(nameField.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });

        ImageView exit_screen = (ImageView) findViewById(R.id.exit_screen);
        exit_screen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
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
