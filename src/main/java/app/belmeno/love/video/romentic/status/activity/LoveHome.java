/*
 * Shows a two-column grid of videos for one category, named by the "name" and "id" intent extras,
 * and leads a tapped tile to a full-screen player. GetVideo fetches a JSON array for the id off
 * the main thread, then appends it to Array_List, and setData shuffles that list and binds a new
 * List_Adapter to it. A tap comes back through OnClickData, which picks an interstitial network
 * from LoveGlobal_Class settings. Each network's load, close, error or timeout handling calls
 * goToNextLevel, which publishes the list globally and opens LoveDisplayFullScreen at the tapped
 * position. ActionBar and Find_Id must run before their views are used, and swipe-to-refresh
 * clears the list and reruns the fetch.
 */
package app.belmeno.love.video.romentic.status.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.belmeno.love.video.romentic.status.R;
import app.belmeno.love.video.romentic.status.adapter.List_Adapter;
import app.belmeno.love.video.romentic.status.custom.Constants;
import app.belmeno.love.video.romentic.status.custom.Element;
import app.belmeno.love.video.romentic.status.custom.HttpHandler;
import app.belmeno.love.video.romentic.status.custom.InterFace;
import app.belmeno.love.video.romentic.status.custom.LoveAdsLoad;
import app.belmeno.love.video.romentic.status.custom.LoveGlobal_Class;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoveHome extends AppCompatActivity implements InterFace.OnClickData {
    SwipeRefreshLayout swipeRefresh;
    RecyclerView Recycle_Status;
    /**
     * The same list object is handed to the adapter by setData and to LoveGlobal_Class by
     * goToNextLevel, so clearing or shuffling it changes what both of them see.
     */
    public List<Element> Array_List = new ArrayList<>();
    String id = "";
    private FirebaseDatabase mFirebaseInstance;
    private DatabaseReference mFirebaseDatabase;
    ProgressDialog pDialog;
    String name = "";
    static int i;
    TextView txt_action_bar_title;
    int totalRecord;
    List_Adapter listAdapter;

    /**
     * Replaces the toolbar title with the inflated actionbar layout, whose back image finishes the
     * activity; onCreate sets the title text right after this call, so this must run first or
     * txt_action_bar_title is still null.
     */
    public void ActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        LayoutInflater mInflater = LayoutInflater.from(this);
        View mCustomView = mInflater.inflate(R.layout.actionbar, null);
        txt_action_bar_title = mCustomView.findViewById(R.id.txt_action_bar_title);
        txt_action_bar_title.setTextSize(18);

        ImageView imgBackLeft = mCustomView.findViewById(R.id.imgBackLeft);

        imgBackLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // getSupportActionBar only returns the toolbar because setSupportActionBar was called
        // above.
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setCustomView(mCustomView);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // If an extra is missing the value is null: the title then reads "null Video Status" and
        // "null" is appended to the request URL.
        name = getIntent().getStringExtra("name");
        id = getIntent().getStringExtra("id");
        ActionBar();
        txt_action_bar_title.setText(name + " Video Status");
        Find_Id();
        loadAds();
        // With no connection no fetch starts, and the grid stays empty until the user swipes to
        // refresh, which does not check the connection.
        if (LoveGlobal_Class.CheckInternetConnection(LoveHome.this)) {
            new GetVideo().execute();
        }
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    // The old items are removed and the adapter is told before the new fetch,
                    // because GetVideo appends to this same list rather than replacing it.
                    Array_List.clear();
                    if (listAdapter != null) {
                        listAdapter.notifyDataSetChanged();
                    }
                    new GetVideo().execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Stops the spinner after 8000 ms even if the fetch is still running;
                // onPostExecute also stops it when the data arrives.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        swipeRefresh.setRefreshing(false);
                    }
                }, 8000);
            }
        });
    }

    /**
     * Shuffles the list in place, so Array_List itself is reordered, and positions reported by the
     * adapter index the same order that goToNextLevel shares. A new adapter is built on each call.
     */
    private void setData(List<Element> videos) {
        Collections.shuffle(videos);
        listAdapter = new List_Adapter(this, videos, this);
        Recycle_Status.setAdapter(listAdapter);
    }

    /**
     * Picks the banner network from LoveGlobal_Class.AdsTypeBanner. The Qureka choice is only a
     * local image that opens urlQureka in a Chrome custom tab, and any unmatched value shows no
     * banner.
     */
    private void loadAds() {
        if (LoveGlobal_Class.AdsTypeBanner.equals(LoveGlobal_Class.AdsGoogle)) {
            LoveAdsLoad.loadBannerAdsAdmob(this);
        } else if (LoveGlobal_Class.AdsTypeBanner.equals(LoveGlobal_Class.AdsFaceBook)) {
            LoveAdsLoad.loadBannerAdsFb(this);
        } else if (LoveGlobal_Class.AdsTypeBanner.equals(LoveGlobal_Class.AdsAppNext)) {
            LoveAdsLoad.loadBannerAdsAppNext(this);
        } else if (LoveGlobal_Class.AdsTypeBanner.equals(LoveGlobal_Class.AdsQureka)) {
            ImageView imgBannerQureka = findViewById(R.id.imgBannerQureka);
            imgBannerQureka.setVisibility(View.VISIBLE);
            imgBannerQureka.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoveAdsLoad.openChromeCustomTabUrl(LoveHome.this,LoveGlobal_Class.urlQureka);
                }
            });
        }
    }

    private void Find_Id() {
        Recycle_Status = findViewById(R.id.Recycle_Status);
        // Two columns that scroll vertically.
        GridLayoutManager manager = new GridLayoutManager(LoveHome.this, 2, LinearLayoutManager.VERTICAL, false);
        Recycle_Status.setLayoutManager(manager);
        swipeRefresh = findViewById(R.id.swipeRefresh);
    }

    /**
     * A fixed network in AdsTypeInterstial wins. Otherwise the shared static
     * LoveGlobal_Class.count rotates the networks, and the Admob check comes first. For example,
     * with clickcountFb 1 and clickcountadmob 2, starting from 0 the taps go AppNext (count
     * becomes 1), FB (2), then Admob (reset to 0).
     */
    @Override
    public void OnClickData(int adapterPosition) {
        if (LoveGlobal_Class.AdsTypeInterstial.equals(LoveGlobal_Class.AdsGoogle)) {
            loadInterstitialAdAdmob(adapterPosition);
        } else if (LoveGlobal_Class.AdsTypeInterstial.equals(LoveGlobal_Class.AdsFaceBook)) {
            loadInterstitialAdsFB(adapterPosition);
        } else if (LoveGlobal_Class.AdsTypeInterstial.equals(LoveGlobal_Class.AdsAppNext)) {
            loadInterstitialAdsAppNext(adapterPosition);
        } else if (LoveGlobal_Class.AdsTypeInterstial.equals(LoveGlobal_Class.AdsQureka)) {
            loadInterstitialAdsQureka(adapterPosition);
        } else {
            if (LoveGlobal_Class.count == LoveGlobal_Class.clickcountadmob) {
                LoveGlobal_Class.count = 0;
                loadInterstitialAdAdmob(adapterPosition);
            } else if (LoveGlobal_Class.count == LoveGlobal_Class.clickcountFb) {
                LoveGlobal_Class.count++;
                loadInterstitialAdsFB(adapterPosition);
            } else {
                LoveGlobal_Class.count++;
                loadInterstitialAdsAppNext(adapterPosition);
            }
        }

    }

    /**
     * The Qureka interstitial is a local full-screen dialog, not a network ad; it carries the
     * position so that either button can continue.
     */
    private void loadInterstitialAdsQureka(int adapterPosition) {
        new Qureka_Dialog(this,adapterPosition).show();
    }

    /**
     * An inner class, so its buttons can call this activity's goToNextLevel.
     */
    public class Qureka_Dialog extends Dialog {
        public Qureka_Dialog(@NonNull Activity a,int pos) {
            super(a,android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            activity=a;
            this.pos=pos;
        }
        Activity activity;
        int pos;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.qureka_dialog);
            getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

            ImageView imgClose = findViewById(R.id.imgClose);
            RelativeLayout loutQurekaInter = findViewById(R.id.loutQurekaInter);

            Random r = new Random();
            // nextInt(7) yields 0 to 6, so LoveGlobal_Class.imgInter needs at least seven entries
            // or this line throws ArrayIndexOutOfBoundsException.
            int generatedNum = r.nextInt(7);
            loutQurekaInter.setBackgroundResource(LoveGlobal_Class.imgInter[generatedNum]);

            loutQurekaInter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the ad opens the full-screen player first and then the Qureka URL in
                    // a custom tab on top of it; the close icon only continues to the player.
                    Qureka_Dialog.this.dismiss();
                    goToNextLevel(pos);
                    LoveAdsLoad.openChromeCustomTabUrl(LoveHome.this, LoveGlobal_Class.urlQureka);
                }
            });
            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Qureka_Dialog.this.dismiss();
                    goToNextLevel(pos);
                }
            });
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(layoutParams);
        }
    }

    /**
     * Offline, it goes straight to the player. The progress dialog doubles as a waiting flag:
     * whichever of the 8 s timeout, the load callback or the error callback finds it still showing
     * dismisses it and acts, and the later ones skip.
     */
    public void loadInterstitialAdsFB(final int pos) {
        if (LoveGlobal_Class.CheckInternetConnection(this)) {
            // A one-element array, because the anonymous callbacks can only capture effectively
            // final locals yet must record that the ad loaded.
            final boolean[] isLoaded = {false};
            final ProgressDialog dialog = new ProgressDialog(LoveHome.this);
            dialog.setMessage("Please wait ...");
            dialog.show();
            final InterstitialAd interstitialAd =
                    new InterstitialAd(this, LoveGlobal_Class.fullfacebook);
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run() {
                    if (dialog != null && dialog.isShowing())
                    {
                        dialog.dismiss();
                        // Continues without an ad when nothing loaded within 8 s. An ad that loads
                        // after this point is not shown, because the dialog is no longer showing.
                        if (!isLoaded[0]) {
                            goToNextLevel(pos);
                        }
                    }
                }
            }, 1000 * 8);
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Closing a shown ad is what moves on to the player.
                    goToNextLevel(pos);
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        // An FB failure before the timeout falls back to AppNext, which then owns
                        // continuing to the player.
                        loadInterstitialAdsAppNext(pos);
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                        }
                    }
                    isLoaded[0] = true;
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            };
            interstitialAd.loadAd(
                    interstitialAd.buildLoadAdConfig()
                            .withAdListener(interstitialAdListener)
                            .build());
        } else {
            goToNextLevel(pos);
        }
    }

    /**
     * Follows the same scheme as the FB path: an 8 s timeout, a dismissed-dialog flag and a
     * fallback to AppNext on failure. Continuing after a shown ad happens in onAdClosed.
     */
    public void loadInterstitialAdAdmob(final int pos) {
        if (LoveGlobal_Class.CheckInternetConnection(this)) {
            final boolean[] isLoaded = {false};
            final ProgressDialog dialog = new ProgressDialog(LoveHome.this);
            dialog.setMessage("Please wait ...");
            dialog.show();
            final com.google.android.gms.ads.InterstitialAd mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(LoveHome.this);
            mInterstitialAd.setAdUnitId(LoveGlobal_Class.fulladmob);
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run() {
                    if (dialog != null && dialog.isShowing())
                    {
                        dialog.dismiss();
                        if (!isLoaded[0]) {
                            goToNextLevel(pos);
                        }
                    }
                }
            }, 1000 * 8);

            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                    }
                    isLoaded[0] = true;
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        loadInterstitialAdsAppNext(pos);
                    }
                }

                @Override
                public void onAdClosed() {
                    goToNextLevel(pos);
                }
            });
        } else {
            goToNextLevel(pos);
        }
    }

    /**
     * Has no timeout. Its dialog stays up while the ad shows and is dismissed on close, on error,
     * when the load reports no ad, or when setup throws, and each of those cases continues to the
     * player.
     */
    public void loadInterstitialAdsAppNext(final int pos) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
        try {
            final Interstitial interstitial = new Interstitial(this, LoveGlobal_Class.fullAppNext);
            interstitial.setOnAdLoadedCallback(new OnAdLoaded() {
                @Override
                public void adLoaded(String bannerId) {
                    if (interstitial.isAdLoaded()) {
                        interstitial.showAd();
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        goToNextLevel(pos);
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
            interstitial.setOnAdClosedCallback(new OnAdClosed() {
                @Override
                public void onAdClosed() {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    goToNextLevel(pos);
                }
            });
            interstitial.setOnAdErrorCallback(new OnAdError() {
                @Override
                public void adError(String s) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    goToNextLevel(pos);
                }
            });
            // A placement id of "NA" skips the load and continues straight away.
            if (!interstitial.getPlacementID().equals("NA")) {
                interstitial.loadAd();
            } else {
                progressDialog.dismiss();
                goToNextLevel(pos);
            }
        } catch (Exception e) {
            progressDialog.dismiss();
            goToNextLevel(pos);
            e.printStackTrace();
        }
    }

    /**
     * Only the grid position travels, as the "pos" extra; the full-screen feed reads the shown,
     * shuffled list from LoveGlobal_Class.Array_List.
     */
    private void goToNextLevel(int pos) {
        // Only the reference is shared, so a later refresh that clears Array_List also empties the
        // list held globally.
        LoveGlobal_Class.Array_List = Array_List;
        Intent intent_outer = new Intent(LoveHome.this, LoveDisplayFullScreen.class);
        intent_outer.putExtra("pos", pos);
        startActivity(intent_outer);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.sidemenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Share sends LoveGlobal_Class.ShareApp as plain text, "more apps" and "rate" open the
        // Account and AppPackage URIs, privacy opens LovePrivacy, and home acts as back.
        int id = item.getItemId();

        switch (id) {
            case R.id.nav_share_app: {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, LoveGlobal_Class.ShareApp);
                shareIntent.setType("text/plain");
                startActivity(shareIntent);
                return true;
            }
            case R.id.nav_more_app: {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(LoveGlobal_Class.Account)));
                return true;

            }
            case R.id.nav_privacy: {
                startActivity(new Intent(this, LovePrivacy.class));
                return true;

            }

            case R.id.nav_rate: {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(LoveGlobal_Class.AppPackage)));
                return true;
            }
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Requests Constants.MainUrl + Constants.Video + id and expects a JSON array of objects with
     * "video_name", "thumbnail" and "video_url".
     */
    private class GetVideo extends AsyncTask<Void, Void, Void> {
        // Filled off the main thread and added to Array_List, which the grid reads, only in
        // onPostExecute.
        private final List<Element> fetched = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(LoveHome.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            String jsonStr = sh.makeServiceCall(Constants.MainUrl + Constants.Video + id);
            if (jsonStr != null) {
                try {
                    JSONArray jsonarray = new JSONArray(jsonStr);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        final Element element = new Element();
                        element.setName(jsonobject.getString("video_name"));
                        element.setImage(jsonobject.getString("thumbnail"));
                        element.setVideo(jsonobject.getString("video_url"));
                        fetched.add(element);
                        Log.e("Arr Size", "" + fetched.size());
                    }
                } catch (final JSONException e) {
                    Log.e("TAG", "Json parsing error: " + e.getMessage());
                    // Toasts must run on the main thread, and doInBackground does not.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "No Data Available." + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            } else {
                Log.e("TAG", "Couldn't get json from server.");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "No Data Available.", Toast.LENGTH_LONG).show();
                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            pDialog.dismiss();
            swipeRefresh.setRefreshing(false);
            // Appends to, not replaces, the shown list, then setData shuffles the whole list and
            // rebinds it.
            Array_List.addAll(fetched);
            setData(Array_List);
        }
    }

}
