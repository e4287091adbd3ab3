package d.g.a.d.d.e;

import android.os.Bundle;
import android.util.Log;

import d.b.a.a.f_2;

/**
 * Stand-in for Google Play Billing's internal helper, which no registry serves: warnings (j, k),
 * the extras a purchase flow sends (d), and a response's code (b) and debug message (g).
 */
public final class i_2 {
    private i_2() {
    }

    public static void j(String tag, String message) {
        Log.w(tag, message);
    }

    public static void k(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }

    /** The flow's extras: the library version when the service takes it (l), the pending purchases flag (q), the account ids when the service takes them (r). */
    public static Bundle d(f_2 params, boolean l, boolean q, boolean r, String version) {
        Bundle extras = new Bundle();
        if (l) {
            extras.putString("playBillingLibraryVersion", version);
        }
        if (q) {
            extras.putBoolean("enablePendingPurchases", true);
        }
        if (r && params.b != null) {
            extras.putString("accountId", params.b);
        }
        if (r && params.c != null) {
            extras.putString("obfuscatedProfileId", params.c);
        }
        return extras;
    }

    /** The response code: 0 when the response gives none, 6 (error) when there is no response or the code is no number. */
    public static int b(Bundle response, String tag) {
        if (response == null) {
            j(tag, "Unexpected null bundle received!");
            return 6;
        }
        Object code = response.get("RESPONSE_CODE");
        if (code == null) {
            return 0;
        }
        if (code instanceof Integer) {
            return (Integer) code;
        }
        j(tag, "Unexpected type for bundle response code: " + code.getClass().getName());
        return 6;
    }

    public static String g(Bundle response, String tag) {
        if (response == null) {
            j(tag, "Unexpected null bundle received!");
            return "";
        }
        return response.getString("DEBUG_MESSAGE", "");
    }
}
