/*
 * Shows the dashboard screen: buttons for start, share, rate and privacy, a native ad slot, and a
 * Play in-app update check. Tapping start runs one interstitial ad path chosen by the static
 * settings in LoveGlobal_Class: AdMob, Facebook, AppNext, a full-screen Qureka dialog, or a
 * click-count rotation among the first three. The ad paths hand off to goToNextLevel, which opens
 * LoveHome, once the ad closes, fails, is skipped offline or times out. onCreate binds the views
 * before attaching listeners, then starts the update check and the native ad load. The rotation
 * counter is a shared static in LoveGlobal_Class that the start button changes on every tap.
 */
package app.belmeno.love.video.romentic.status.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.belmeno.love.video.romentic.status.R;
import app.belmeno.love.video.romentic.status.custom.LoveAdsLoad;
import app.belmeno.love.video.romentic.status.custom.LoveGlobal_Class;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerView;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;

import java.util.Random;

/**
 * Dashboard activity. It does not finish itself when it opens LoveHome, so returning from LoveHome
 * lands back here.
 */
public class LoveDashBoard extends AppCompatActivity {
    TextView imgStart, imgShare, imgRate, imgPrivacy;
    /**
     * Kept as a field because showUpdatePopUp runs later from the async success callback and must
     * start the flow on the same manager that fetched the update info.
     */
    AppUpdateManager appUpdateManager;

    /**
     * Replaces the toolbar's default title with the inflated actionbar layout, which shows the app
     * name at 18sp. The back image is hidden, so its finish listener cannot be reached while it
     * stays GONE.
     */
    public void ActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        View actionBarView = LayoutInflater.from(this).inflate(R.layout.actionbar, null);
        TextView mTitleTextView = actionBarView
                .findViewById(R.id.txt_action_bar_title);
        mTitleTextView.setTextSize(18);
        mTitleTextView.setText(getResources().getString(R.string.app_name));

        ImageView back = actionBarView.findViewById(R.id.imgBackLeft);
        back.setVisibility(View.GONE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoveDashBoard.this.finish();
            }
        });

        // The custom view only appears with custom display enabled and the stock title disabled.
        // getSupportActionBar is non-null here because setSupportActionBar ran first.
        this.getSupportActionBar().setDisplayShowCustomEnabled(true);
        this.getSupportActionBar().setDisplayShowTitleEnabled(false);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        this.getSupportActionBar().setCustomView(actionBarView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        ActionBar();
        // Must run before the listeners below, or the four TextView fields are still null.
        Find_By_Id();

        imgStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The string comparisons use equals on AdsTypeInterstial, so that setting must be
                // non-null whenever start is tapped.
                if (LoveGlobal_Class.AdsTypeInterstial.equals(LoveGlobal_Class.AdsGoogle)) {
                    loadInterstitialAdAdmob();
                } else if (LoveGlobal_Class.AdsTypeInterstial.equals(LoveGlobal_Class.AdsFaceBook)) {
                    loadInterstitialAdsFB();
                } else if (LoveGlobal_Class.AdsTypeInterstial.equals(LoveGlobal_Class.AdsAppNext)) {
                    loadInterstitialAdsAppNext();
                } else if (LoveGlobal_Class.AdsTypeInterstial.equals(LoveGlobal_Class.AdsQureka)) {
                    loadInterstitialAdsQureka();
                } else {
                    // Rotation when no single network is configured. Example with clickcountadmob
                    // 2 and clickcountFb 1: count 0 matches neither, so it becomes 1 and AppNext
                    // runs. The next tap matches the Facebook threshold, so count becomes 2 and
                    // Facebook runs. The tap after that matches AdMob, so count resets to 0 and
                    // AdMob runs.
                    if (LoveGlobal_Class.count == LoveGlobal_Class.clickcountadmob) {
                        LoveGlobal_Class.count = 0;
                        loadInterstitialAdAdmob();
                    } else if (LoveGlobal_Class.count == LoveGlobal_Class.clickcountFb) {
                        LoveGlobal_Class.count++;
                        loadInterstitialAdsFB();
                    } else {
                        LoveGlobal_Class.count++;
                        loadInterstitialAdsAppNext();
                    }
                }
            }
        });
        imgRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens whatever URI string AppPackage holds with ACTION_VIEW. The same intent is
                // built again in the options menu's rate item.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(LoveGlobal_Class.AppPackage)));
            }
        });
        // Shares the ShareApp text as plain text through the system chooser; the options menu's
        // share item duplicates this.
        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, LoveGlobal_Class.ShareApp);
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });
        imgPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(LoveDashBoard.this, LovePrivacy.class);
                startActivity(i);
            }
        });

        // The update check is asynchronous and does not wait, so the native ad load and the
        // live-app check run at once.
        UpdateApp();
        loadAds();
    }

    /**
     * Fills one native ad slot chosen by AdsTypeNative; other values leave every slot as the
     * layout defines it. It then redirects away if the app is flagged as not live.
     */
    private void loadAds() {
        FrameLayout adContainer = findViewById(R.id.natvie_adContainer_admob);
        BannerView bannerView = findViewById(R.id.bannerApnextNative);
        ImageView imgAdsQureka = findViewById(R.id.imgNativeQureka);

        if (LoveGlobal_Class.AdsTypeNative.equals(LoveGlobal_Class.AdsGoogle)) {
            LoveAdsLoad.loadNativeAdMob(LoveDashBoard.this, adContainer);
        } else if (LoveGlobal_Class.AdsTypeNative.equals(LoveGlobal_Class.AdsFaceBook)) {
            LoveAdsLoad.FBNativeBig(getApplicationContext(), findViewById(R.id.loutFbNativeBigAds),
                    findViewById(R.id.view_image), findViewById(R.id.blur_image), findViewById(R.id.fb_native));
        } else if (LoveGlobal_Class.AdsTypeNative.equals(LoveGlobal_Class.AdsAppNext)) {
            LoveAdsLoad.loadNativeAppNext(LoveDashBoard.this, bannerView);
        } else if (LoveGlobal_Class.AdsTypeNative.equals(LoveGlobal_Class.AdsQureka)) {
            // The Qureka image is made visible only in this branch. Tapping it opens urlQureka in
            // a Chrome custom tab.
            imgAdsQureka.setVisibility(View.VISIBLE);
            imgAdsQureka.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoveAdsLoad.openChromeCustomTabUrl(LoveDashBoard.this, LoveGlobal_Class.urlQureka);
                }
            });
        }

        // A case-insensitive "no" sends the user to the guide screen and closes the dashboard.
        // Since this runs after the ad branch, the native ad load has already started.
        if (LoveGlobal_Class.liveApp.equalsIgnoreCase("no")) {
            checkAppLiveDialog();
        }
    }

    /**
     * Finishing here keeps back navigation from returning to the dashboard.
     */
    private void checkAppLiveDialog() {
        startActivity(new Intent(this, LoveLiveOther_AppGuide.class));
        this.finish();
    }

    /**
     * Fetches update info from Play. A failure is only printed, and the screen carries on.
     */
    public void UpdateApp() {
        appUpdateManager = AppUpdateManagerFactory.create(this);
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                showUpdatePopUp(appUpdateInfo);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void showUpdatePopUp(AppUpdateInfo appUpdateInfo) {
        // Starts the full-screen immediate flow only when an update is available and that type is
        // allowed; otherwise nothing happens.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                try {
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo,
                            AppUpdateType.IMMEDIATE, LoveDashBoard.this, 101);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * super finishes the activity first, then the exit screen is launched. The home menu item goes
     * through this same path.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(LoveDashBoard.this, LoveLogout_ExitApp.class));
    }

    private void Find_By_Id() {
        imgStart = findViewById(R.id.imgStart);
        imgShare = findViewById(R.id.imgShare);
        imgRate = findViewById(R.id.imgRate);
        imgPrivacy = findViewById(R.id.imgPrivacy);

    }

    /**
     * Shows the full-screen Qureka dialog instead of a network ad. The dialog's own buttons call
     * goToNextLevel.
     */
    private void loadInterstitialAdsQureka() {
        new Qureka_Dialog(this).show();

    }

    /**
     * Offline, it skips the ad and goes straight on. Online, it shows a progress dialog and races
     * the ad load against an 8-second timeout.
     */
    public void loadInterstitialAdAdmob() {
        if (LoveGlobal_Class.CheckInternetConnection(this)) {
            // A one-element array, because the anonymous callbacks cannot reassign a local but can
            // write into the array.
            boolean[] isLoadAds = {false};
            final ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage("Please wait ads is loading...");
            dialog.show();

            InterstitialAd mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(LoveGlobal_Class.fulladmob);
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);

            // Give up waiting after 8 seconds if the ad has not loaded yet
            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Example: if the ad has not loaded after 8 s, the dialog is dismissed and
                    // goToNextLevel runs. An onAdLoaded arriving later finds the dialog already
                    // gone and does not show the ad.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        if (!isLoadAds[0]) {
                            goToNextLevel();
                        }
                    }
                }
            }, 8000);
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // The ad is shown only while the dialog is still up, that is, before the
                    // timeout fired. The flag is set either way so a pending timeout will not
                    // navigate a second time.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {

                            mInterstitialAd.show();
                        }
                    }
                    isLoadAds[0] = true;
                }
                @Override
                public void onAdFailedToLoad(int i) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        goToNextLevel();
                    }
                }

                // Navigation after a shown ad happens here, on close, not when the ad loads.
                @Override
                public void onAdClosed() {
                    // Code to be executed when when the interstitial ad is closed.
                    goToNextLevel();
                }
            });
        } else {
            goToNextLevel();
        }
    }

    /**
     * Same timeout race as the AdMob path. Here a load error falls back to the AppNext
     * interstitial instead of going straight on.
     */
    public void loadInterstitialAdsFB() {
        if (LoveGlobal_Class.CheckInternetConnection(this)) {
            boolean[] isLoadAds = {false};
            final ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage("Please wait ...");
            dialog.show();

            final com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(this, LoveGlobal_Class.fullfacebook);
            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        if (!isLoadAds[0]) {
                            goToNextLevel();
                        }
                    }
                }
            }, 8000);

            // Dismissal of a shown ad continues to LoveHome. Click, impression and display events
            // are ignored.
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    goToNextLevel();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Falls back to AppNext only if still waiting. After the timeout, the error is
                    // dropped because navigation already happened.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        loadInterstitialAdsAppNext();
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Mirrors the AdMob rule: shown only while the dialog is up, and the flag is
                    // always set to cancel the timeout's navigation.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                        }
                    }
                    isLoadAds[0] = true;
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }
            };

            // The listener is attached through the load config, so it must be built before this
            // call.
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
        } else {
            goToNextLevel();
        }
    }

    /**
     * Unlike the other two paths, there is no connectivity check and no timeout. The progress
     * dialog stays up until a callback, the "NA" check or the catch block dismisses it.
     */
    public void loadInterstitialAdsAppNext() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
        try {
            final Interstitial interstitial = new Interstitial(this, LoveGlobal_Class.fullAppNext);
            interstitial.setOnAdLoadedCallback(new OnAdLoaded() {
                @Override
                public void adLoaded(String s) {
                    // When the load callback fires but the ad is not ready, it continues without
                    // showing anything.
                    if (interstitial.isAdLoaded()) {
                        interstitial.showAd();
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        goToNextLevel();
                    }
                }
            });

            interstitial.setOnAdOpenedCallback(new OnAdOpened() {
                @Override
                public void adOpened() {

                }
            });

            interstitial.setOnAdClickedCallback(new OnAdClicked() {
                @Override
                public void adClicked() {

                }
            });

            // Closing the shown ad dismisses the waiting dialog and continues to LoveHome.
            interstitial.setOnAdClosedCallback(new OnAdClosed() {
                @Override
                public void onAdClosed() {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    goToNextLevel();
                }
            });

            // Any ad error ends the wait and continues, so a failed load does not leave the user
            // stuck on the dialog.
            interstitial.setOnAdErrorCallback(new OnAdError() {
                @Override
                public void adError(String s) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    goToNextLevel();
                }
            });

            // A placement ID of "NA" skips loading entirely and continues at once.
            if (!interstitial.getPlacementID().equals("NA")) {
                interstitial.loadAd();
            } else {
                progressDialog.dismiss();
                goToNextLevel();
            }

        } catch (Exception e) {
            // Any exception while building or loading the interstitial still dismisses the dialog
            // and continues before the trace is printed.
            progressDialog.dismiss();
            goToNextLevel();
            e.printStackTrace();
        }
    }


    /**
     * Common exit of the ad paths: opens LoveHome with fixed extras name "Love" and id "4". It
     * does not finish this activity.
     */
    private void goToNextLevel() {
        Intent intent = new Intent(LoveDashBoard.this, LoveHome.class);
        intent.putExtra("name", "Love");
        intent.putExtra("id", "4");
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.sidemenu, menu);

        // Returning true makes the inflated sidemenu items appear in the toolbar.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // Each handled item returns true to consume the click. Unknown ids go to the superclass.
        switch (id) {
            case R.id.nav_share_app: {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, LoveGlobal_Class.ShareApp);
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                return true;
            }
            case R.id.nav_rate: {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(LoveGlobal_Class.AppPackage)));
                return true;
            }
            case R.id.nav_privacy: {
                startActivity(new Intent(this, LovePrivacy.class));
                return true;
            }
            case R.id.nav_more_app: {
                // Opens the Account URI string with ACTION_VIEW, in the same way rate uses
                // AppPackage.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(LoveGlobal_Class.Account)));
                return true;
            }
            // Routes the home button through onBackPressed, so it also finishes the screen and
            // opens the exit activity.
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }


    /**
     * An inner, non-static class, so its buttons can call the outer activity's goToNextLevel and
     * use it as the custom-tab context.
     */
    public class Qureka_Dialog extends Dialog {
        Activity activity;

        public Qureka_Dialog(Activity a) {
            // Uses a full-screen, title-less platform theme so the image covers the window.
            super(a, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            this.activity = a;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.qureka_dialog);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ImageView imgClose = findViewById(R.id.imgClose);
            RelativeLayout loutInterstial = findViewById(R.id.loutQurekaInter);

            // Pick one of the interstitial background images at random
            Random random = new Random();
            // nextInt(7) yields 0 to 6, so imgInter must hold at least seven entries or this
            // throws ArrayIndexOutOfBoundsException.
            int randomnumber = random.nextInt(7);
            loutInterstial.setBackgroundResource(LoveGlobal_Class.imgInter[randomnumber]);
            // Tapping the image dismisses the dialog, opens LoveHome, and then opens urlQureka in
            // a custom tab.
            loutInterstial.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    goToNextLevel();
                    LoveAdsLoad.openChromeCustomTabUrl(LoveDashBoard.this, LoveGlobal_Class.urlQureka);
                }
            });

            // The close button only dismisses and continues; it does not open the Qureka URL.
            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    goToNextLevel();
                }
            });

            // Sets MATCH_PARENT on the window attributes again after content is set, matching the
            // earlier setLayout call.
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();

            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

            getWindow().setAttributes(layoutParams);

        }

    }

}
