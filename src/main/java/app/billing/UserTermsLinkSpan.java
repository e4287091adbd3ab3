/*
 * Clickable text span for UserTermsAcceptActivity. Any click starts UsersTermstoFollowActivity
 * through an explicit Intent that uses the stored activity as its Context.
 */
package app.billing;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.melmevio.livevideochat.freevideocalls.randomchat.activities.UserTermsAcceptActivity;
import com.melmevio.livevideochat.freevideocalls.randomchat.activities.UsersTermstoFollowActivity;

public class UserTermsLinkSpan extends ClickableSpan {
    public final UserTermsAcceptActivity activity;

    public UserTermsLinkSpan(UserTermsAcceptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, UsersTermstoFollowActivity.class));
    }
}
