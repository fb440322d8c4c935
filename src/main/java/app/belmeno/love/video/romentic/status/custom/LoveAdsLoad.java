package app.belmeno.love.video.romentic.status.custom;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import app.belmeno.love.video.romentic.status.R;

import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/** Fills the native and banner ad slots of the screens, and opens promo links. */
public class LoveAdsLoad {

    public static void loadNativeAdMob(Activity activity, FrameLayout adContainer) {
        loadAdMob(activity, adContainer, AdSize.MEDIUM_RECTANGLE, LoveGlobal_Class.nativeAdmob);
    }

    /** The big Facebook ad goes into fb_native, and the ad's frame shows. */
    public static void FBNativeBig(Context context, RelativeLayout loutFbNativeBigAds, RelativeLayout viewImage,
            RelativeLayout blurImage, RelativeLayout fbNative) {
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(context, LoveGlobal_Class.nativefacebook,
                com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250);
        fbNative.removeAllViews();
        fbNative.addView(adView);
        loutFbNativeBigAds.setVisibility(View.VISIBLE);
        adView.loadAd();
    }

    public static void loadNativeAppNext(Activity activity, BannerView bannerView) {
        bannerView.setPlacementId(LoveGlobal_Class.bannerAppNext);
        bannerView.loadAd(new BannerAdRequest());
    }

    public static void loadBannerAdsAdmob(Activity activity) {
        loadAdMob(activity, activity.findViewById(R.id.bannerContainer), AdSize.BANNER, LoveGlobal_Class.bannerAdmob);
    }

    public static void loadBannerAdsFb(Activity activity) {
        FrameLayout container = activity.findViewById(R.id.bannerContainer);
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(activity, LoveGlobal_Class.bannerfacebook,
                com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd();
    }

    public static void loadBannerAdsAppNext(Activity activity) {
        loadNativeAppNext(activity, activity.findViewById(R.id.bannerAppNext));
    }

    public static void openChromeCustomTabUrl(Activity activity, String url) {
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                .setToolbarColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                .build();
        customTabsIntent.launchUrl(activity, Uri.parse(url));
    }

    private static void loadAdMob(Activity activity, FrameLayout container, AdSize adSize, String adUnitId) {
        AdView adView = new AdView(activity);
        adView.setAdSize(adSize);
        adView.setAdUnitId(adUnitId);
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
