/*
 * Entry screen of the advice section, with four banner images and two text links. The activity
 * listens to all six views and onClick picks the target screen by view id. Both text links reuse
 * banner destinations, so one screen can be reached from two views. The up arrow is treated as
 * back.
 */
package com.melmevio.livevideochat.freevideocalls.randomchat.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmevio.livevideochat.freevideocalls.randomchat.R;

import androidx.appcompat.app.AppCompatActivity;

public class AdviceMainActivity extends AppCompatActivity implements View.OnClickListener {
    public ImageView bannerFour;
    public ImageView bannerOne;
    public ImageView bannerThree;
    public ImageView bannerTwo;
    public TextView joinLiveText;
    public TextView joinVideoText;


    /**
     * Each id picks an advice screen: imgBannerFour and txtJoinLive both open AdviceActivity_9,
     * imgBannerOne and txtJoinVideo both open AdviceActivity_10, imgBannerTwo opens
     * AdviceActivity_11 and imgBannerThree opens AdviceActivity_5. An unknown id returns before
     * startActivity, so the null intent is never used.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        Intent intent = null;
        switch (viewId) {
            case R.id.imgBannerFour:
                intent = new Intent(this, AdviceActivity_9.class);
                break;
            case R.id.imgBannerOne:
                intent = new Intent(this, AdviceActivity_10.class);
                break;
            case R.id.imgBannerTwo:
                intent = new Intent(this, AdviceActivity_11.class);
                break;
            case R.id.imgBannerThree:
                intent = new Intent(this, AdviceActivity_5.class);
                break;
            case R.id.txtJoinLive:
                intent = new Intent(this, AdviceActivity_9.class);
                break;
            case R.id.txtJoinVideo:
                intent = new Intent(this, AdviceActivity_10.class);
                break;
            default:
                return;
        }
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainadvice);
        // getSupportActionBar() can return null, so both calls on it are guarded.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        bannerFour = findViewById(R.id.imgBannerFour);
        bannerOne = findViewById(R.id.imgBannerOne);
        bannerThree = findViewById(R.id.imgBannerThree);
        bannerTwo = findViewById(R.id.imgBannerTwo);
        joinLiveText=findViewById(R.id.txtJoinLive);
        joinVideoText=findViewById(R.id.txtJoinVideo);


        // All six views share this activity as listener, so adding a clickable view here also
        // needs a matching case in onClick; otherwise its clicks fall to the default branch and do
        // nothing.
        bannerFour.setOnClickListener(this);
        bannerOne.setOnClickListener(this);
        bannerThree.setOnClickListener(this);
        bannerTwo.setOnClickListener(this);
        joinLiveText.setOnClickListener(this);
        joinVideoText.setOnClickListener(this);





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

        // The up arrow calls back, and the item is still forwarded to super, whose result is
        // returned.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
