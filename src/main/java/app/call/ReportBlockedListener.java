package app.call;

import android.widget.Toast;

import com.melmevio.livevideochat.freevideocalls.randomchat.subclass.application.MainApplication;

public final class ReportBlockedListener implements b.c.d.q.b_2<m.a.c_2> {
    public static final ReportBlockedListener INSTANCE = new ReportBlockedListener();

    @Override // b.c.d.q.b_2
    public final void a(m.a.c_2 json) {
        Toast.makeText(MainApplication.latestInstance, "User Reported & Blocked Successfully", 0).show();
    }
}
