/*
 * Click handler that builds a new c_2 on every click, hands it a Bundle with the "dialogTitle"
 * key, and attaches a callback that points back to this opener. The flag and country-name views
 * stay reachable through that callback.
 */
package com.melmevio.livevideochat.freevideocalls.randomchat.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import d.m.a.c_2;

public class CountryPickerOpener implements View.OnClickListener {
    public final ChatInformationActivity activity;
    public final ImageView flagView;
    public final TextView countryNameView;

    public CountryPickerOpener(ChatInformationActivity address_detailActivity, ImageView flag, TextView countrtNameTextView) {
        this.activity = address_detailActivity;
        this.flagView = flag;
        this.countryNameView = countrtNameTextView;
    }

    @Override
    public void onClick(View v) {
        c_2 picker = new c_2();
        Bundle b = new Bundle();
        b.putString("dialogTitle", "Select Country");
        picker.r0(b);
        // The listener gets both this opener and this same c_2 instance, so it can reach the
        // activity, the views and the picker.
        picker.K0 = new CountryPickedListener(CountryPickerOpener.this, picker);
        picker.C0(activity.o(), "COUNTRY_PICKER");
    }
}
