/*
 * Opens a country picker when the country row is tapped. It keeps the activity and its flag and
 * name views so CountryPickedCallback can show the chosen country and store its code in the
 * activity's country field.
 */
package com.melmevio.livevideochat.freevideocalls.randomchat.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import b.m.a.c_2;

public class CountryPickerListener implements View.OnClickListener {

    public final ChatInformationActivity activity;
    public final ImageView flag;
    public final TextView countryName;

    public CountryPickerListener(final ChatInformationActivity activity,
                                 final ImageView flag, final TextView countryName) {
        this.activity = activity;
        this.flag = flag;
        this.countryName = countryName;
    }

    @Override
    public void onClick(final View v) {
        // Each tap builds a new picker with the title passed as the "dialogTitle" argument.
        final c_2 picker = new c_2();
        Bundle bundle = new Bundle();
        bundle.putString("dialogTitle", "Select Country");
        picker.setArguments(bundle);
        // The callback stored in q0 updates the views, sets activity.country and dismisses this
        // same picker instance.
        picker.q0 = new CountryPickedCallback(this, picker);
        // Shown with the tag "COUNTRY_PICKER" through the activity's fragment manager.
        picker.show(activity.getSupportFragmentManager(), "COUNTRY_PICKER");
    }
}
