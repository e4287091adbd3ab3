/*
 * Clickable text span for the terms acceptance screen that, when tapped, opens
 * UsersTermstoFollowActivity with an explicit intent started from the activity it holds.
 */
package app.call;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.melmevio.livevideochat.freevideocalls.randomchat.activities.UserTermsAcceptActivity;
import com.melmevio.livevideochat.freevideocalls.randomchat.activities.UsersTermstoFollowActivity;

public class TermsLinkSpan extends ClickableSpan {
    public final UserTermsAcceptActivity activity;

    public TermsLinkSpan(UserTermsAcceptActivity act) {
        super();
        this.activity = act;
    }

    @Override // android.text.style.ClickableSpan
    public void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, UsersTermstoFollowActivity.class));
    }
}
