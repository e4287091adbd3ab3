package common.support.util.misc;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Network check, the list of peers this user blocked, and the time shown beside chat messages.
 * Blocked video callers (by call id) and chat peers (by uuid) are kept apart in the app's
 * preferences.
 */
public class SupportUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    private static String blockedKey(boolean isVideo) {
        return isVideo ? "blocked_calls" : "blocked_chats";
    }

    public static boolean isUserBlocked(Context context, String id, boolean isVideo) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return prefs.getStringSet(blockedKey(isVideo), new HashSet<String>()).contains(id);
    }

    /** Adds the peer to the blocked list, so the searches skip it from now on. */
    public static void updateBlockedUser(Context context, String id, boolean isVideo) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        Set<String> blocked = new HashSet<>(prefs.getStringSet(blockedKey(isVideo), new HashSet<String>()));
        blocked.add(id);
        prefs.edit().putStringSet(blockedKey(isVideo), blocked).apply();
    }

    /** A stored time in milliseconds as the hour and minute it was sent, like "09:05 PM". */
    public static String formatTime(String millis) {
        return new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(new Date(Long.parseLong(millis)));
    }
}
