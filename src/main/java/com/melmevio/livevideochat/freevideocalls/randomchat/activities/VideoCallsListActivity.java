/*
 * Shows a vertical list of nine video chat rooms and a chat button, and sends the user on to other
 * screens only after camera, audio and phone state permissions are granted. onCreate builds
 * per-room viewer numbers and pairs them with drawables in RoomAdapter, whose size follows the
 * viewer list and whose images are read by position. The chat button and each room row share one
 * gate: checkPermissions, then an interstitial ad via MainApplication whose callback starts the
 * next activity. A denied permission request shows a dialog that offers the settings screen.
 * Pausing or destroying the screen cancels MainApplication's pending ad runnable and dismisses its
 * ad dialog.
 */
package com.melmevio.livevideochat.freevideocalls.randomchat.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.billing.DismissDialogListener;
import app.billing.PermissionSettingsClickListener;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melmevio.livevideochat.freevideocalls.randomchat.R;
import app.lib.common.core.shared.utils.AdCallback;
import com.melmevio.livevideochat.freevideocalls.randomchat.subclass.SpacingItemDecoration;
import com.melmevio.livevideochat.freevideocalls.randomchat.subclass.application.MainApplication;
import com.shared.common.prefs.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class VideoCallsListActivity extends AppCompatActivity {

    /**
     * checkPermissions asks the system for permissions only while this is -1; it starts at -1.
     */
    public int permissionState = -1;
    /**
     * Filled in onCreate with one entry per room; its size becomes the adapter's item count.
     */
    public List<Integer> viewerCounts;
    /**
     * Base viewer number per room position; onCreate adds a random amount to each entry.
     */
    public int[] baseViewerCounts = {2000, 2000, 1200, 4000, 350, 1500, 1800, 450, 750};
    public RecyclerView roomsList;
    public LinearLayout chatButton;
    /**
     * Drawable per room, read by adapter position, so it needs at least as many entries as
     * viewerCounts.
     */
    public int[] images = {R.drawable.callinglist1,
            R.drawable.callinglist2,
            R.drawable.callinglist3,
            R.drawable.callinglist4,
            R.drawable.callinglist5,
            R.drawable.callinglist6,
            R.drawable.callinglist7,
            R.drawable.callinglist8,
            R.drawable.callinglist9};

    /** Opens the video rooms. */
    public static void start(Context context) {
        context.startActivity(new Intent(context, VideoCallsListActivity.class));
    }

    // Returns true when phone state, camera and audio permissions are granted; otherwise requests them.
    public static boolean checkPermissions(VideoCallsListActivity videoCallsListActivity, Activity activity) {
        // Below API 23 permissions are granted at install time, so the runtime check is skipped
        // and the method returns true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || (ContextCompat.checkSelfPermission(activity, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(activity, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED)) {
            return true;
        }
        if (videoCallsListActivity.permissionState == -1) {
            // Request code 3 is the value onRequestPermissionsResult checks for.
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_PHONE_STATE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO"}, 3);
        }
        return false;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_calllist);

        chatButton = findViewById(R.id.chat_click);
        roomsList = findViewById(R.id.chat_rooms_list);
        // On Android 12 and later the chat button is hidden, so the room rows are the only way
        // onward.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.S)
        {
            chatButton.setVisibility(View.GONE);
        }
        viewerCounts = new ArrayList<>();
        // The bound of 9 matches the lengths of baseViewerCounts and images; for example, base 350
        // plus nextInt(500), which is 0 to 499, gives a value from 350 to 849.
        for (int i = 0; i < 9; i++) {
            int baseCount = baseViewerCounts[i];
            int randomIncrement = new Random().nextInt(500);
            viewerCounts.add(baseCount + randomIncrement);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        roomsList.setNestedScrollingEnabled(false);
        roomsList.setLayoutManager(layoutManager);
        // setHasFixedSize lets the list skip remeasuring itself when its items change.
        roomsList.setHasFixedSize(true);
        roomsList.setItemAnimator(new DefaultItemAnimator());
        RoomAdapter roomAdapter = new RoomAdapter(this, viewerCounts, images);
        roomsList.setAdapter(roomAdapter);
        // Converts dpi to a scale against the 160 dpi baseline, so a 480 dpi screen gives 3.0 and
        // an 8 dp gap becomes 24 px.
        float displayDensity = getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT;
        int padding = (int) (8 * displayDensity);
        SpacingItemDecoration stickyVerticalDecoration = new SpacingItemDecoration(padding);
        roomsList.addItemDecoration(stickyVerticalDecoration);

        chatButton.setOnClickListener(view -> {
            // Returns early while any permission is missing; the system request is shown instead.
            if (!checkPermissions(VideoCallsListActivity.this, VideoCallsListActivity.this))
                return;
            // Reads the stored "nm", "gndr" and "ctr" values, with null as the default when a key
            // is absent.
            String nm = PreferenceUtils.getString(VideoCallsListActivity.this, "nm", null);
            String gnder = PreferenceUtils.getString(VideoCallsListActivity.this, "gndr", null);
            String ctr = PreferenceUtils.getString(VideoCallsListActivity.this, "ctr", null);

            // If any of the three values is null or empty, the user goes to
            // ChatInformationActivity and no ad is shown.
            if (TextUtils.isEmpty(nm) || TextUtils.isEmpty(gnder) || TextUtils.isEmpty(ctr)) {
                startActivity(new Intent(VideoCallsListActivity.this, ChatInformationActivity.class));
                return;
            }

            // The next screen is started from the callback passed to showInterstitialAd, not
            // directly.
            MainApplication.showInterstitialAd(() -> {
                startActivity(new Intent(VideoCallsListActivity.this, FindOthersonChat.class));
            }, VideoCallsListActivity.this);
        });

        // Ads are loaded on every creation, before any click that may need one.
        MainApplication.loadAds(this);

        ((ImageView) findViewById(R.id.exit_screen)).setOnClickListener(v -> {
            onBackPressed();
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Re-checks all three permissions rather than reading grantResults, so a permission
        // granted earlier still counts and any single missing one shows the dialog.
        if (requestCode == 3) {
            boolean denied = ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED;
            if (denied) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Permissions Access");
                builder.setMessage("Please allow these permissions for working this app");
                // The Grant button's listener gets this activity as its context, and so does the
                // Cancel listener.
                PermissionSettingsClickListener grantListener = new PermissionSettingsClickListener(this);
                builder.setPositiveButton("Grant", grantListener);
                DismissDialogListener cancelListener = new DismissDialogListener(this);
                builder.setNegativeButton("Cancel", cancelListener);
                builder.create().show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both handler and runnable are static on MainApplication and may be null, so each is
        // checked before removing the pending callback.
        if (MainApplication.adHandler != null && MainApplication.adRunnable != null) {
            MainApplication.adHandler.removeCallbacks(MainApplication.adRunnable);
        }
        if (MainApplication.adDialog != null)
            MainApplication.adDialog.dismiss();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Same cleanup as onDestroy, so a pending ad runnable or an open ad dialog does not stay
        // active once the screen is paused.
        if (MainApplication.adHandler != null && MainApplication.adRunnable != null) {
            MainApplication.adHandler.removeCallbacks(MainApplication.adRunnable);
        }
        if (MainApplication.adDialog != null)
            MainApplication.adDialog.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Inner class, so its click handlers can call the outer activity's checkPermissions and
     * startActivity.
     */
    public class RoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Context context;
        public int[] images;
        public List<Integer> roomCounts;

        public RoomAdapter(Context context, List<Integer> counts, int[] listImages) {
            this.roomCounts = counts;
            this.context = context;
            this.images = listImages;
        }

        @Override
        public int getItemCount() {
            // The row count comes from the counts list, not from the images array.
            return this.roomCounts.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RoomViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_allcallslist, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            RoomViewHolder roomViewHolder = (RoomViewHolder) holder;
            // Positions are zero-based, so position 0 shows as "Video Chat Room 1".
            String title = "Video Chat Room " + (position + 1);
            roomViewHolder.titleText.setText(title);

            // Glide loads the drawable resource for this position into the row's image view.
            Glide.with(context).load(images[position]).into(roomViewHolder.imageView);

            // A listener is set on every bind, which replaces the one left from any earlier
            // position that reused this holder.
            roomViewHolder.itemView.setOnClickListener(view -> {
                // Same permission gate as the chat button, but with no profile check; after the ad
                // callback every row opens CallInformationActivity, whatever its position.
                if (!checkPermissions(VideoCallsListActivity.this, VideoCallsListActivity.this))
                    return;

                MainApplication.showInterstitialAd(new AdCallback() {
                    @Override
                    public void onFinished() {
                        startActivity(new Intent(VideoCallsListActivity.this, CallInformationActivity.class));
                    }
                }, VideoCallsListActivity.this);

            });
        }

        /**
         * Looks up the title and image views once per inflated row so each bind can reuse them.
         */
        public class RoomViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;
            public TextView titleText;

            public RoomViewHolder(View view) {
                super(view);
                this.titleText = view.findViewById(R.id.title_name);
                this.imageView = view.findViewById(R.id.image_list);
            }
        }
    }
}
