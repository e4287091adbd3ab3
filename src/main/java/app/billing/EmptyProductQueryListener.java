/*
 * Callback that accepts a result and a product list and ignores both; the constructor does not
 * keep the activity it is given.
 */
package app.billing;

import com.melmevio.livevideochat.freevideocalls.randomchat.activities.ResLoadingActivity;

import d.b.a.a.g_2;
import d.b.a.a.j_2;
import d.b.a.a.l_2;

import java.util.List;

public class EmptyProductQueryListener implements l_2 {

    public EmptyProductQueryListener(ResLoadingActivity activity) {
    }

    @Override
    public void a(g_2 result, List<j_2> list) {

    }
}
