/*
 * Screen of advice banners in which each of three images opens another advice screen. onCreate
 * inflates the layout, finds the banners and registers the activity itself as their click
 * listener, so onClick has to tell them apart by view id. The up arrow in the action bar is routed
 * to the back action.
 */
package com.melmevio.livevideochat.freevideocalls.randomchat.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmevio.livevideochat.freevideocalls.randomchat.R;

import androidx.appcompat.app.AppCompatActivity;

public class AdviceActivity_10 extends AppCompatActivity implements View.OnClickListener {
    public ImageView bannerFive;
    public ImageView bannerSix;
    public ImageView bannerEight;


    /**
     * Maps the clicked view's id to a target screen: imgBannerFive opens AdviceActivity_1,
     * imgBannerSix opens AdviceActivity_3 and imgBannerEight opens AdviceActivity_2. Any other id
     * returns early, so startActivity is never reached with the null intent.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        Intent intent = null;
        switch (viewId) {
            case R.id.imgBannerFive:
                intent = new Intent(this, AdviceActivity_1.class);
                break;
            case R.id.imgBannerSix:
                intent = new Intent(this, AdviceActivity_3.class);
                break;
            case R.id.imgBannerEight:
                intent = new Intent(this, AdviceActivity_2.class);
                break;
            default:
                return;
        }
        startActivity(intent);
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advice_10);
        // getSupportActionBar() can return null, so both calls on it are guarded.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        bannerFive = findViewById(R.id.imgBannerFive);
        bannerSix = findViewById(R.id.imgBannerSix);
        bannerEight = findViewById(R.id.imgBannerEight);
        TextView joinText=findViewById(R.id.txtJoinDownload);


        // These calls must come after the findViewById calls. If the layout lacked one of these
        // ids, its field would be null and the call on it would throw.
        bannerFive.setOnClickListener(this);
        bannerSix.setOnClickListener(this);
        bannerEight.setOnClickListener(this);





    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }



    @Override
    public void onResume() {
        super.onResume();
    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // android.R.id.home is the up arrow enabled in onCreate and acts as back. The item is
        // still passed to super, whose result is returned.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
