/*
 * Shows a full-screen exit page with one native ad, whose network is chosen by
 * LoveGlobal_Class.AdsTypeNative. Both the exit text and the back key end the whole process with
 * System.exit(0), so no earlier activity is resumed.
 */
package app.belmeno.love.video.romentic.status.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.belmeno.love.video.romentic.status.R;
import app.belmeno.love.video.romentic.status.custom.LoveAdsLoad;
import app.belmeno.love.video.romentic.status.custom.LoveGlobal_Class;

import com.appnext.banners.BannerView;

public class LoveLogout_ExitApp extends AppCompatActivity {
    Activity activity;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.logout_exit);

        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        TextView imgExit = findViewById(R.id.imgExit);
        loadAds();
        imgExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // System.exit ends the process itself, not just this activity, so nothing is
                // returned to.
                System.exit(0);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes the activity first; the exit then ends the process as well.
        System.exit(0);
    }

    /**
     * Looks up the container views for several networks but fills only the one that matches
     * AdsTypeNative, and any unmatched value leaves the page without an ad.
     */
    private void loadAds() {
        FrameLayout nativeAdContainer = findViewById(R.id.natvie_adContainer_admob);
        BannerView bannerAppNext = findViewById(R.id.bannerApnextNative);
        ImageView imgNativeQureka = findViewById(R.id.imgNativeQureka);


        if (LoveGlobal_Class.AdsTypeNative.equals(LoveGlobal_Class.AdsGoogle)) {
            LoveAdsLoad.loadNativeAdMob(LoveLogout_ExitApp.this, nativeAdContainer);
        } else if (LoveGlobal_Class.AdsTypeNative.equals(LoveGlobal_Class.AdsFaceBook)) {
            // The FB native ad is given the application context and four views from this layout to
            // render into.
            LoveAdsLoad.FBNativeBig(getApplicationContext(), findViewById(R.id.loutFbNativeBigAds), findViewById(R.id.view_image), findViewById(R.id.blur_image), findViewById(R.id.fb_native));

        } else if (LoveGlobal_Class.AdsTypeNative.equals(LoveGlobal_Class.AdsAppNext)) {
            LoveAdsLoad.loadNativeAppNext(this, bannerAppNext);
        } else if (LoveGlobal_Class.AdsTypeNative.equals(LoveGlobal_Class.AdsQureka)) {
            // The Qureka image is made visible only here; tapping it opens urlQureka in a Chrome
            // custom tab.
            imgNativeQureka.setVisibility(View.VISIBLE);
            imgNativeQureka.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoveAdsLoad.openChromeCustomTabUrl(LoveLogout_ExitApp.this, LoveGlobal_Class.urlQureka);
                }
            });
        }
    }
}
