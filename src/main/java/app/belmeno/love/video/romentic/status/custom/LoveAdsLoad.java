/*
 * Builds ad views for AdMob, Facebook Audience Network and AppNext. Each view goes into a
 * container that the caller passes or that is found by id in the activity. The public loaders
 * differ only in network, ad size and the unit id they take from LoveGlobal_Class. Containers are
 * emptied before a new ad view is added, so reloading a slot replaces its ad instead of stacking a
 * second one. openChromeCustomTabUrl opens a URL in a Custom Tab tinted with the app's primary
 * colour.
 */
package app.belmeno.love.video.romentic.status.custom;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import app.belmeno.love.video.romentic.status.R;

import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Fills the native and banner ad slots of the screens, and opens promo links. A slot shows once
 * its ad has loaded; when the ad fails it stays hidden.
 */
public class LoveAdsLoad {

    public static void loadNativeAdMob(Activity activity, FrameLayout adContainer) {
        // The native slot is served as an AdMob medium-rectangle (300x250) banner rather than a
        // native ad format.
        loadAdMob(activity, adContainer, AdSize.MEDIUM_RECTANGLE, LoveGlobal_Class.nativeAdmob);
    }

    /** The big Facebook ad goes into fb_native; its frame loutFbNativeBigAds shows once it has loaded. */
    public static void FBNativeBig(Context context, RelativeLayout loutFbNativeBigAds, RelativeLayout viewImage,
            RelativeLayout blurImage, RelativeLayout fbNative) {
        // Slot and container are different views here, so the ad view can sit in fbNative while
        // the outer frame stays hidden until the load succeeds.
        loadFacebook(context, loutFbNativeBigAds, fbNative, LoveGlobal_Class.nativefacebook,
                com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250);
    }

    public static void loadNativeAppNext(Activity activity, BannerView bannerView) {
        bannerView.setPlacementId(LoveGlobal_Class.bannerAppNext);
        // Only onAdLoaded is overridden, so a failed load leaves bannerView with the visibility
        // the layout gave it.
        bannerView.setBannerListener(new BannerListener() {
            @Override
            public void onAdLoaded(String banner) {
                bannerView.setVisibility(View.VISIBLE);
            }
        });
        bannerView.loadAd(new BannerAdRequest());
    }

    public static void loadBannerAdsAdmob(Activity activity) {
        // The activity's layout must hold a FrameLayout with id bannerContainer; the generic
        // findViewById casts to FrameLayout and throws ClassCastException for any other view type.
        loadAdMob(activity, activity.findViewById(R.id.bannerContainer), AdSize.BANNER, LoveGlobal_Class.bannerAdmob);
    }

    public static void loadBannerAdsFb(Activity activity) {
        FrameLayout container = activity.findViewById(R.id.bannerContainer);
        // The same frame serves as slot and container, so the banner frame itself becomes visible
        // on load.
        loadFacebook(activity, container, container, LoveGlobal_Class.bannerfacebook, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
    }

    public static void loadBannerAdsAppNext(Activity activity) {
        // Expects a BannerView with id bannerAppNext in the current layout.
        loadNativeAppNext(activity, activity.findViewById(R.id.bannerAppNext));
    }

    public static void openChromeCustomTabUrl(Activity activity, String url) {
        // The toolbar colour is read from the colorPrimary colour resource each time a tab is
        // opened.
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                .setToolbarColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                .build();
        customTabsIntent.launchUrl(activity, Uri.parse(url));
    }

    private static void loadAdMob(Activity activity, FrameLayout container, AdSize adSize, String adUnitId) {
        AdView adView = new AdView(activity);
        adView.setAdSize(adSize);
        adView.setAdUnitId(adUnitId);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                container.setVisibility(View.VISIBLE);
            }
        });
        // Clearing earlier children keeps one ad per container when a slot is loaded again.
        container.removeAllViews();
        container.addView(adView);
        // Size, unit id and listener are all set before loadAd, which AdMob requires.
        adView.loadAd(new AdRequest.Builder().build());
    }

    private static void loadFacebook(Context context, View slot, ViewGroup container, String placementId,
            com.facebook.ads.AdSize adSize) {
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(context, placementId, adSize);
        adView.setAdListener(new com.facebook.ads.AdListener() {
            // An error leaves the slot at its current visibility.
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                slot.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd();
    }
}
