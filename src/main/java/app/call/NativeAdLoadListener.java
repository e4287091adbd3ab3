package app.call;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

/**
 * Listener of the native ad on the search screens: when no ad loads, the banner and native ad
 * areas are hidden so the screen shows no empty ad space.
 */
public class NativeAdLoadListener implements NativeAdListener {
    public final LinearLayout bannerContainer;
    public final NativeAdLayout nativeAdContainer;

    /** The screens pass themselves too; only the two ad areas are used. */
    public NativeAdLoadListener(Context context, AppCompatActivity activity, LinearLayout bannerContainer, NativeAdLayout nativeAdContainer) {
        this.bannerContainer = bannerContainer;
        this.nativeAdContainer = nativeAdContainer;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.d("NativeAd", "not loaded: " + adError.getErrorMessage());
        bannerContainer.setVisibility(View.GONE);
        nativeAdContainer.setVisibility(View.GONE);
    }
}
