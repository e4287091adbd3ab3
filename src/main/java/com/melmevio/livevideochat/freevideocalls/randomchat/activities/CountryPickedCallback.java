package com.melmevio.livevideochat.freevideocalls.randomchat.activities;

import android.view.View;

import b.m.a.c_2;
import b.m.a.d_2;

/**
 * Pairs the click listener with the picker instance it opened.
 */
public class CountryPickedCallback implements d_2 {

    public final CountryPickerListener listener;
    public final c_2 picker;

    public CountryPickedCallback(CountryPickerListener listener, c_2 picker) {
        this.listener = listener;
        this.picker = picker;
    }

    /** Shows the chosen country's flag and name, keeps its code for saving and closes the picker. */
    @Override
    public void a(b.m.a.a country) {
        listener.flag.setVisibility(View.VISIBLE);
        listener.flag.setImageResource(country.f);
        listener.countryName.setText(country.d);
        listener.activity.country = country.c;
        picker.dismiss();
    }
}
