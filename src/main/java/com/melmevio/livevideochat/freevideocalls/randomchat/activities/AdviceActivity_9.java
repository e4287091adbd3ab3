/*
 * Screen of advice banners in which three images each open a different advice screen. The activity
 * is the single click listener for all three, so onClick routes by view id. onCreate must bind the
 * fields before registering them, and the action-bar up arrow behaves like back.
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

public class AdviceActivity_9 extends AppCompatActivity implements View.OnClickListener {
    public ImageView bannerTwo;
    public ImageView bannerFour;
    public ImageView bannerEight;


    /**
     * Routes by id: imgBannerTwo goes to AdviceActivity_7, imgBannerFour to AdviceActivity_4 and
     * imgBannerEight to AdviceActivity_6. The default branch returns, so the null intent is never
     * started.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        Intent intent = null;
        switch (viewId) {
            case R.id.imgBannerTwo:
                intent = new Intent(this, AdviceActivity_7.class);
                break;
            case R.id.imgBannerFour:
                intent = new Intent(this, AdviceActivity_4.class);
                break;
            case R.id.imgBannerEight:
                intent = new Intent(this, AdviceActivity_6.class);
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
        setContentView(R.layout.activity_advice_9);
        // getSupportActionBar() can return null, so both calls on it are guarded.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        bannerFour = findViewById(R.id.imgBannerFour);
        bannerTwo = findViewById(R.id.imgBannerTwo);
        bannerEight = findViewById(R.id.imgBannerEight);
        TextView joinText=findViewById(R.id.txtJoinDownload);


        // Registration order does not matter, but each field must already hold a view, otherwise
        // the call fails with a null reference.
        bannerFour.setOnClickListener(this);
        bannerTwo.setOnClickListener(this);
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

        // Only the up arrow is handled here, by going back. Every item, including the up arrow, is
        // then handed to super, and super's answer is returned.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
