/*
 * A d_2 callback that keeps the opener which created it and the c_2 instance it is assigned to.
 */
package com.melmevio.livevideochat.freevideocalls.randomchat.activities;

import d.m.a.c_2;
import d.m.a.d_2;

public class CountryPickedListener implements d_2 {
    public final CountryPickerOpener opener;
    public final c_2 picker;

    public CountryPickedListener(CountryPickerOpener opener, c_2 countryPickerFragment) {
        this.opener = opener;
        picker = countryPickerFragment;
    }
}
