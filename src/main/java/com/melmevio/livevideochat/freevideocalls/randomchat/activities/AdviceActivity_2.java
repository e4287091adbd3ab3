package com.melmevio.livevideochat.freevideocalls.randomchat.activities;

import com.melmevio.livevideochat.freevideocalls.randomchat.R;

/**
 * Advice screen with a title and one advice text; home goes back.
 */
public class AdviceActivity_2 extends AdviceActivity_1 {

    public AdviceActivity_2() {
        super(R.layout.activity_advice_2);
    }
}
