package com.melmevio.livevideochat.freevideocalls.randomchat.activities;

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
}
