package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.eclipse.paho.android.service.MqttService;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part for one device: Robolectric stands in for Android. It launches the manifest's
 * launcher activity, starts each activity and service that the app starts, resumes the activity
 * below when one finishes, sets off each alarm whose time has come, shows the top activity's window
 * and hides those below, and plays the user from standard input, one action a line:
 * <pre>
 *   tap ID_OR_TEXT      type ID TEXT      back      grant      deny      wait MS      show
 * </pre>
 * A tap finds a view by id or text, or a link in a text, in the top activity's dialog while one
 * shows. After each action it prints the ids and texts of the shown views, those of the top
 * activity's dialog included, and a toast that the action showed.
 * Usage: stubs/host/run --id ANDROID_ID [--sdk LEVEL] &lt; actions
 */
@RunWith(RobolectricTestRunner.class)
@Config(minSdk = 23, maxSdk = 35)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppRunner {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Map<String, Service> services = new HashMap<>();
    private final List<Object> answeredRequests = new ArrayList<>();
    private Activity shownWindow;
    private int toastsPrinted;
    private Intent permissionIntent;
    private Application app;

    public static void main(String[] args) {
        String id = "device1";
        String sdk = "35";
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--id")) id = args[i + 1];
            if (args[i].equals("--sdk")) sdk = args[i + 1];
        }
        System.setProperty("host.androidId", id);
        System.setProperty("robolectric.enabledSdks", sdk);
        Result result = new JUnitCore().run(Request.aClass(AppRunner.class));
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws Exception {
        // the device's own ANDROID_ID, set before the application starts
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, System.getProperty("host.androidId"));
        app = RuntimeEnvironment.getApplication();
        // the device's cameras: a front one and a back one
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo camera = new Camera.CameraInfo();
            camera.facing = id == 0 ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
            ShadowCamera.addCameraInfo(id, camera);
        }
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
        // the device's media player plays any video given: half a minute, ready in a second
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 1000));
        // Paho's MqttService, bound for the app's MQTT client as a device would
        services.put(MqttService.class.getName(), MqttBinding.bind(app));
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, PackageManager.MATCH_DEFAULT_ONLY);
        String launcherClass = info != null ? info.activityInfo.name : launcherFromManifest();
        launch(new Intent().setClassName(app, launcherClass));
        settle();
        print();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            try {
                act(line);
            } catch (Exception e) {
                System.out.println("! " + e);
            }
            settle();
            print();
        }
        while (!stack.isEmpty()) {
            stack.remove(stack.size() - 1).pause().stop().destroy();
        }
    }

    private String launcherFromManifest() {
        for (android.content.pm.ActivityInfo a : shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).activities) {
            return a.name;
        }
        throw new IllegalStateException("no launcher activity");
    }

    private void act(String line) throws Exception {
        String[] parts = line.split("\\s+", 3);
        switch (parts[0]) {
            case "tap": {
                String key = line.substring(4).trim();
                View v = find(key);
                if (v == null) throw new IllegalArgumentException("no view " + key);
                ClickableSpan link = link(v, key);
                if (link != null) link.onClick(v);
                else tap(v);
                break;
            }
            case "type": {
                View v = find(parts[1]);
                if (!(v instanceof EditText)) throw new IllegalArgumentException("no text field " + parts[1]);
                ((EditText) v).setText(parts.length > 2 ? parts[2] : "");
                break;
            }
            case "back": {
                Dialog dialog = topDialog();
                if (dialog != null) dialog.onBackPressed();
                else if (!stack.isEmpty()) top().onBackPressed();
                break;
            }
            case "grant":
            case "deny":
                answerPermissions(parts[0].equals("grant"));
                break;
            case "wait":
                run(Long.parseLong(parts[1]));
                break;
            case "show":
                break;
            default:
                throw new IllegalArgumentException("unknown action " + parts[0]);
        }
    }

    /** Lets the app's handlers and the network run for ms milliseconds of clock and real time. */
    private void run(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            settle();
        }
    }

    private void answerPermissions(boolean grant) {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i).get();
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (request == null || answeredRequests.contains(request)) continue;
            answeredRequests.add(request);
            int[] results = new int[request.requestedPermissions.length];
            for (int p = 0; p < results.length; p++) {
                results[p] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            }
            if (grant) shadowOf(app).grantPermissions(request.requestedPermissions);
            else shadowOf(app).denyPermissions(request.requestedPermissions);
            // the answer comes back as the system's permission screen gives it, through the activity's dispatch
            Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
            shadowOf(activity).receiveResult(permissionIntent, Activity.RESULT_OK, answer);
            return;
        }
        throw new IllegalStateException("no pending permission request");
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** Starts what the app asked for and takes finished activities off, until nothing changes. */
    private void settle() {
        for (int round = 0; round < 100; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = fireAlarms();
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                startService(intent);
                changed = true;
            }
            while ((intent = shadowOf(app).getNextStoppedService()) != null) {
                Service service = services.remove(intent.getComponent().getClassName());
                if (service != null) service.onDestroy();
                changed = true;
            }
            if ((intent = shadowOf(app).getNextStartedActivity()) != null) {
                // an implicit intent (a permission request, a chooser, the store) opens nothing here
                if (intent.getComponent() != null) launch(intent);
                else System.out.println("! " + intent);
                if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) permissionIntent = intent;
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> controller = stack.get(i);
                if (controller.get().isFinishing() || controller.get().isDestroyed()) {
                    boolean wasTop = i == stack.size() - 1;
                    stack.remove(i);
                    if (!controller.get().isDestroyed()) {
                        if (wasTop) controller.pause();
                        controller.stop().destroy();
                    }
                    if (wasTop && !stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
                    changed = true;
                }
            }
            if (!changed) break;
        }
        showWindow();
    }

    /** Sets off each alarm whose time has come: RTC alarms by the wall clock that the app and Paho set them with. */
    private boolean fireAlarms() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        boolean fired = false;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            boolean wallClock = alarm.getType() == AlarmManager.RTC || alarm.getType() == AlarmManager.RTC_WAKEUP;
            if (alarm.getTriggerAtMs() <= (wallClock ? System.currentTimeMillis() : SystemClock.elapsedRealtime())) {
                alarms.fireAlarm(alarm);
                fired = true;
            }
        }
        return fired;
    }

    /** The top activity's window is visible, the one it covers no longer, as the window manager tells a device's views. */
    private void showWindow() {
        Activity shown = stack.isEmpty() ? null : top();
        if (shown == shownWindow) return;
        if (shownWindow != null && !shownWindow.isDestroyed()) shownWindow.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.GONE);
        if (shown != null) shown.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        shownWindow = shown;
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        try {
            String name = intent.getComponent().getClassName();
            Service service = services.get(name);
            if (service == null) {
                service = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create().get();
                services.put(name, service);
            }
            service.onStartCommand(intent, 0, services.size());
        } catch (ClassNotFoundException e) {
            System.out.println("! no service " + e.getMessage());
        }
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) {
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            System.out.println("! " + e.getMessage() + " is not built: its file is still in pom.xml's <excludes>");
            return;
        }
        boolean clearTask = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0;
        if (!stack.isEmpty()) stack.get(stack.size() - 1).pause();
        ActivityController<? extends Activity> next = Robolectric.buildActivity(type, intent);
        if (!stack.isEmpty()) stack.get(stack.size() - 1).stop();
        if (clearTask) {
            for (ActivityController<? extends Activity> old : stack) {
                if (!old.get().isDestroyed()) old.destroy();
            }
            stack.clear();
        }
        stack.add(next);
        next.setup();
    }

    /** A click, or for a row of a list, the list's item click. */
    private void tap(View v) {
        for (View view = v; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            if (view.hasOnClickListeners()) {
                view.performClick();
                return;
            }
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        v.performClick();
    }

    /** The latest dialog still showing over the top activity; a dialog of an activity below stays under it. */
    private Dialog topDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context owner = shown.get(i).getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) owner = ((ContextWrapper) owner).getBaseContext();
            if (shown.get(i).isShowing() && !stack.isEmpty() && owner == top()) return shown.get(i);
        }
        return null;
    }

    /** A shown dialog's window lies over the screen and takes every touch: only its views are found. */
    private View find(String key) {
        Dialog dialog = topDialog();
        if (dialog != null) return find(dialog.getWindow().getDecorView(), key);
        return stack.isEmpty() ? null : find(top().getWindow().getDecorView(), key);
    }

    private View find(View v, String key) {
        if (!v.isShown()) return null;
        if (key.equals(idName(v)) || (v instanceof TextView && key.contentEquals(((TextView) v).getText())) || link(v, key) != null) return v;
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), key);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The link span whose text is key in v's text, if v is a text with one. */
    private ClickableSpan link(View v, String key) {
        if (!(v instanceof TextView) || !(((TextView) v).getText() instanceof Spanned)) return null;
        Spanned text = (Spanned) ((TextView) v).getText();
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            if (key.contentEquals(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)))) return span;
        }
        return null;
    }

    private String idName(View v) {
        if (v.getId() == View.NO_ID || v.getId() <= 0) return null;
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return null;
        }
    }

    private void print() {
        StringBuilder out = new StringBuilder();
        out.append("[").append(stack.isEmpty() ? "no activity" : top().getClass().getSimpleName()).append("]\n");
        if (!stack.isEmpty()) print(top().getWindow().getDecorView(), out);
        Dialog dialog = topDialog();
        if (dialog != null) {
            out.append("[dialog]\n");
            print(dialog.getWindow().getDecorView(), out);
        }
        // a toast fades: it is printed after the action that showed it only
        if (ShadowToast.shownToastCount() > toastsPrinted) out.append("[toast] ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        toastsPrinted = ShadowToast.shownToastCount();
        System.out.print(out);
        System.out.flush();
    }

    private void print(View v, StringBuilder out) {
        if (!v.isShown()) return;
        String id = idName(v);
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
        if (text != null && text.length() == 0) text = null;
        if (id != null || text != null) {
            out.append("  ").append(id != null ? id : "-");
            if (text != null) out.append(": ").append(text.toString().replace('\n', ' '));
            out.append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), out);
        }
    }
}
