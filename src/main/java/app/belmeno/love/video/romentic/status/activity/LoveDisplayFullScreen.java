/*
 * Shows a vertical, page-snapping list of videos from the shared LoveGlobal_Class.Array_List,
 * plays the item in view, and lets the user save it or share it, with an interstitial ad shown
 * before each of those actions. A button tap only sets one of flagDownload, flagShare or
 * flagWhatsApp and starts an ad flow. When the ad closes, fails or times out, goToNextLevel reads
 * those flags and calls AdsDownload, AdsShare or AdsWhatsApp. Those methods work on
 * ExoPlayerRecyclerView.curPos and reuse a file already in the Downloads subfolder named by
 * FOLDER_NAME; otherwise they download it through setDownloadId, whose completion saves or shares
 * it. LoveGlobal_Class.isDownloading is the shared busy flag across these steps, and player stays
 * null until the list reports a prepared player.
 */
package app.belmeno.love.video.romentic.status.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.belmeno.love.video.romentic.status.R;
import app.belmeno.love.video.romentic.status.adapter.VideoRecyclerViewAdapter;
import app.belmeno.love.video.romentic.status.custom.CircleProgressBar;
import app.belmeno.love.video.romentic.status.custom.Element;
import app.belmeno.love.video.romentic.status.custom.ExoPlayerRecyclerView;
import app.belmeno.love.video.romentic.status.custom.LoveAdsLoad;
import app.belmeno.love.video.romentic.status.custom.LoveGlobal_Class;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.downloader.Progress;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.style.FadingCircle;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class LoveDisplayFullScreen extends AppCompatActivity {

    FloatingActionButton btnDownload;
    FloatingActionButton btnShare,btnWhatsapp;
    FloatingActionsMenu floatingActionsMenu;
    CircleProgressBar progressBar;
    SpinKitView mProgressBar;
    ImageView imgClose,imgvis,imgPlay;
    /**
     * Static, so it is shared by every instance of this screen. setDownloadId overwrites it with
     * the id of the newest download, and both the close icon and the error handler cancel through
     * it.
     */
    private static int downloadId;
    /**
     * Set true by the constructor and cleared right after onCreate posts the first playVideo call,
     * so that post happens once per instance.
     */
    private boolean firstTime;
    ImageView imgBack;
    ImageView imgMore;
    TextView txtTitle;
    ExoPlayerRecyclerView recyclerViewFeed;
    private VideoRecyclerViewAdapter mAdapter;
    SimpleExoPlayer player;
    private int currentApiVersion;
    /**
     * Index of the item to open, read from the "pos" intent extra and 0 when the extra is missing.
     * Later actions use ExoPlayerRecyclerView.curPos instead, because that value follows
     * scrolling.
     */
    int pos=0;
    /**
     * The click handlers set exactly one of flagDownload, flagShare and flagWhatsApp to true, to
     * record which button started the current ad. The Ads methods set isClikedDownload and
     * isWhatsapp, and setDownloadId copies them to decide what a finished download does.
     */
    boolean flagDownload,flagWhatsApp,flagShare,isClikedDownload,isWhatsapp;
    /**
     * Name of the file last chosen by AdsShare or AdsWhatsApp. The share branch of a download
     * completion reads this field rather than the name it was started with.
     */
    String videoNameFile;
    // Runs the auto mode move on the main thread, so turning auto mode off or leaving can cancel it.
    final Handler autoHandler = new Handler(Looper.getMainLooper());

    private String TAG = this.getClass().getSimpleName();

    public LoveDisplayFullScreen() {
        // Required empty public constructor
        this.firstTime = true;
    }

    /**
     * Hides the status and navigation bars in sticky immersive mode. The flags are applied only
     * from KitKat (API 19), where SYSTEM_UI_FLAG_IMMERSIVE_STICKY exists. The listener re-applies
     * them whenever the system reports the fullscreen bit cleared, so the bars hide again after
     * the user reveals them.
     */
    private void navigationHide() {
        currentApiVersion=Build.VERSION.SDK_INT;
        final int flags=  View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        if(currentApiVersion>=Build.VERSION_CODES.KITKAT){

            getWindow().getDecorView().setSystemUiVisibility(flags);
            final View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener(){

                @Override
                public void onSystemUiVisibilityChange(int i) {
                    // Bitwise test: a result of 0 means the fullscreen bit is no longer set in the
                    // new visibility value, which is the only case that re-applies the flags.
                    if((i& View.SYSTEM_UI_FLAG_FULLSCREEN)==0){
                        decorView.setSystemUiVisibility(flags);
                    }

                }
            });

        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_display_fulscreen);
        // The window fullscreen flag covers the status bar, and navigationHide then also hides the
        // navigation bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        navigationHide();
        pos = getIntent().getIntExtra("pos",0);
        findByID();
        txtTitle.setText(getResources().getString(R.string.app_name));

        LoveGlobal_Class.Tool_Tip_Flag(LoveDisplayFullScreen.this,"DisplayScreen");

        FadingCircle fadingCircle = new FadingCircle();
        mProgressBar.setIndeterminateDrawable(fadingCircle);

        // PagerSnapHelper makes each fling settle on a single item, so one video fills the screen
        // at a time and list positions map one-to-one to pages.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerViewFeed);
        // The view and the adapter get the same list, so an adapter position and the index the
        // view plays from refer to the same Element.
        recyclerViewFeed.setVideoInfoList(LoveGlobal_Class.Array_List);
        mAdapter = new VideoRecyclerViewAdapter(LoveDisplayFullScreen.this, LoveGlobal_Class.Array_List);
        recyclerViewFeed.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerViewFeed.setItemAnimator(new DefaultItemAnimator());
        recyclerViewFeed.setAdapter(mAdapter);
        // A tap toggles playWhenReady on the prepared player and shows imgPlay only while playback
        // is paused. Until onPrepare has supplied a player, a tap does nothing.
        mAdapter.setOnVideoClick(new VideoRecyclerViewAdapter.onClick() {
            @Override
            public void onVideoClick() {
                if (player != null) {
                    if (player.getPlayWhenReady()) {
                        player.setPlayWhenReady(false);
                        player.getPlaybackState();
                        imgPlay.setVisibility(View.VISIBLE);

                    } else {
                        player.setPlayWhenReady(true);
                        player.getPlaybackState();
                        imgPlay.setVisibility(View.GONE);
                    }

                }
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The bar runs from 0 to 100, the same range as the percentage computed in onProgress.
        progressBar.setMaxValue(100);
        progressBar.setProgress(0);
        // The second initialize call passes a config with the database option set.
        PRDownloader.initialize(getApplicationContext());
        PRDownloaderConfig config = PRDownloaderConfig.newBuilder()
                .setDatabaseEnabled(true)
                .build();
        PRDownloader.initialize(getApplicationContext(), config);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels the download named by the static downloadId, hides the progress overlay
                // and clears the shared busy flag, so AdsShare and AdsWhatsApp accept new requests
                // again.
                PRDownloader.cancel(downloadId);
                imgClose.setVisibility(View.INVISIBLE);
                imgvis.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                LoveGlobal_Class.isDownloading=false;
                btnDownload.setIcon(R.drawable.ic_download);
            }
        });

        // The file name is the last path segment of the video URL; for example, a URL ending in
        // /clips/rose.mp4 gives rose.mp4. That name is what is searched for in the download
        // folder.
        Element mediaObject = LoveGlobal_Class.Array_List.get(pos);

        String videoUrl = mediaObject.getVideo();
        File videoSet = new File(videoUrl);

        String name = videoSet.getName();

        // The folder is created and checked only when the permission helper returns true;
        // otherwise this startup check is skipped entirely.
        if (LoveGlobal_Class.checkAndRequestPermissions(LoveDisplayFullScreen.this)) {

            // The target folder is Downloads/FOLDER_NAME/ in public external storage. Every later
            // save, scan and share step builds this same path.
            String dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + LoveGlobal_Class.FOLDER_NAME + "/";

            File dirpic = new File(dirPath);
            if (!dirpic.exists()) {
                dirpic.mkdirs();
            }


            if (FetchVideos().contains(name)) {

                btnDownload.setIcon(R.drawable.ic_download);
            }
        }

        // The download, share and WhatsApp handlers differ only in which flag they set. The ad
        // choice is the same in all three, and the chosen action runs later from goToNextLevel,
        // not from here.
        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                flagWhatsApp=false;
                flagShare=false;
                flagDownload = true;

                if (LoveGlobal_Class.AdsTypeInterstial.equals(LoveGlobal_Class.AdsGoogle)) {
                    loadInterstitialAdAdmob();
                }else if (LoveGlobal_Class.AdsTypeInterstial.equals(LoveGlobal_Class.AdsFaceBook)) {
                    loadInterstitialAdsFB();
                }else if (LoveGlobal_Class.AdsTypeInterstial.equals(LoveGlobal_Class.AdsAppNext)) {
                    loadInterstitialAdsAppNext();
                }else if (LoveGlobal_Class.AdsTypeInterstial.equals(LoveGlobal_Class.AdsQureka)) {
                    loadInterstitialAdsQureka();
                }else {
                    // The shared counter rotates ad networks. For example, with clickcountFb 1 and
                    // clickcountadmob 2, a tap at count 0 loads AppNext and sets count to 1. The
                    // next tap matches clickcountFb, loads Facebook and sets count to 2. The next
                    // matches clickcountadmob, loads AdMob and resets count to 0.
                    if (LoveGlobal_Class.count == LoveGlobal_Class.clickcountadmob) {
                        LoveGlobal_Class.count=0;
                        loadInterstitialAdAdmob();
                    }else if (LoveGlobal_Class.count == LoveGlobal_Class.clickcountFb) {
                        LoveGlobal_Class.count++;
                        loadInterstitialAdsFB();
                    }else {
                        LoveGlobal_Class.count++;
                        loadInterstitialAdsAppNext();
                    }
                }
            }
        });

        // Same ad selection as the download button. Only flagShare is left true, so goToNextLevel
        // runs AdsShare.
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                flagWhatsApp=false;
                flagDownload=false;
                flagShare = true;
                if (LoveGlobal_Class.AdsTypeInterstial.equals(LoveGlobal_Class.AdsGoogle)) {
                    loadInterstitialAdAdmob();
                }else if (LoveGlobal_Class.AdsTypeInterstial.equals(LoveGlobal_Class.AdsFaceBook)) {
                    loadInterstitialAdsFB();
                }else if (LoveGlobal_Class.AdsTypeInterstial.equals(LoveGlobal_Class.AdsAppNext)) {
                    loadInterstitialAdsAppNext();
                }else if (LoveGlobal_Class.AdsTypeInterstial.equals(LoveGlobal_Class.AdsQureka)) {
                    loadInterstitialAdsQureka();
                }else {
                    if (LoveGlobal_Class.count == LoveGlobal_Class.clickcountadmob) {
                        LoveGlobal_Class.count=0;
                        loadInterstitialAdAdmob();
                    }else if (LoveGlobal_Class.count == LoveGlobal_Class.clickcountFb) {
                        LoveGlobal_Class.count++;
                        loadInterstitialAdsFB();
                    }else {
                        LoveGlobal_Class.count++;
                        loadInterstitialAdsAppNext();
                    }
                }
            }
        });

        // Same ad selection again. Only flagWhatsApp is left true, so goToNextLevel runs
        // AdsWhatsApp.
        btnWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                flagDownload=false;
                flagShare=false;
                flagWhatsApp=true;
                if (LoveGlobal_Class.AdsTypeInterstial.equals(LoveGlobal_Class.AdsGoogle)) {
                    loadInterstitialAdAdmob();
                }else if (LoveGlobal_Class.AdsTypeInterstial.equals(LoveGlobal_Class.AdsFaceBook)) {
                loadInterstitialAdsFB();
                }else if (LoveGlobal_Class.AdsTypeInterstial.equals(LoveGlobal_Class.AdsAppNext)) {
                    loadInterstitialAdsAppNext();
                }else if (LoveGlobal_Class.AdsTypeInterstial.equals(LoveGlobal_Class.AdsQureka)) {
                    loadInterstitialAdsQureka();
                }else {
                    if (LoveGlobal_Class.count == LoveGlobal_Class.clickcountadmob) {
                        LoveGlobal_Class.count=0;
                        loadInterstitialAdAdmob();
                    }else if (LoveGlobal_Class.count == LoveGlobal_Class.clickcountFb) {
                        LoveGlobal_Class.count++;
                        loadInterstitialAdsFB();
                    }else {
                        LoveGlobal_Class.count++;
                        loadInterstitialAdsAppNext();
                    }
                }
            }
        });


        // Posting defers playVideo until onCreate has returned. By then the adapter is attached
        // and scrollToPosition(pos) below has been requested. firstTime limits this to a single
        // post.
        if (firstTime) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    recyclerViewFeed.playVideo();
                }
            });
            firstTime = false;
        }

        recyclerViewFeed.scrollToPosition(pos);
        // Callbacks from the list's player: onEnded advances one item when a video finishes,
        // onPrepare hands over the new player, onPlaying hides the play icon, and onChange
        // switches auto mode on or off.
        recyclerViewFeed.setOnVideoEnded(new ExoPlayerRecyclerView.onVideoEnded() {
            @Override
            public void onEnded(int cur) {
                recyclerViewFeed.smoothScrollToPosition(cur + 1);
            }

            @Override
            public void onPrepare(SimpleExoPlayer mediaPlayer) {
                // The field is replaced on each prepare, so it holds the latest player, and each
                // new player gets its own listener. onPause, onResume and the tap handler act on
                // whichever player is stored here.
                player = mediaPlayer;
                player.addListener(new Player.EventListener() {
                    @Override
                    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

                    }

                    @Override
                    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

                    }

                    @Override
                    public void onLoadingChanged(boolean isLoading) {

                    }

                    @Override
                    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                        // Buffering shows the spinner and Ready hides it. Idle and all other
                        // states leave the spinner as it is.
                        switch (playbackState) {
                            case Player.STATE_BUFFERING:
                                Log.e(TAG, "onPlayerStateChanged: Buffering ");
                                if (mProgressBar != null) {
                                    mProgressBar.setVisibility(View.VISIBLE);
                                }
                                break;
                            case Player.STATE_IDLE:
                                break;
                            case Player.STATE_READY:
                                Log.e(TAG, "onPlayerStateChanged: Ready ");
                                if (mProgressBar != null) {
                                    mProgressBar.setVisibility(View.GONE);

                                }
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onRepeatModeChanged(int repeatMode) {

                    }

                    @Override
                    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

                    }

                    @Override
                    public void onPlayerError(ExoPlaybackException error) {

                    }

                    @Override
                    public void onPositionDiscontinuity(int reason) {

                    }

                    @Override
                    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

                    }

                    @Override
                    public void onSeekProcessed() {

                    }
                });

            }

            @Override
            public void onPlaying() {
                if (imgPlay != null) {
                    imgPlay.setVisibility(View.GONE);
                }
            }

            @Override
            public void onChange(boolean auto) {
                // In auto mode the action menu hides. After 30000 ms (30 s) the list moves to the
                // item after ExoPlayerRecyclerView.curPos, read when the wait ends, not when it
                // starts. Turning auto mode off cancels a move that is still waiting.
                if(auto){

                    floatingActionsMenu.setVisibility(View.GONE);
                    autoHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            recyclerViewFeed.smoothScrollToPosition(ExoPlayerRecyclerView.curPos + 1);
                        }
                    }, 30000);
                }else {

                    autoHandler.removeCallbacksAndMessages(null);
                    floatingActionsMenu.setVisibility(View.VISIBLE);
                }
            }
        });

        // Any change of scroll state, including the start of a drag, folds the action menu so it
        // does not stay open over the next video.
        recyclerViewFeed.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                floatingActionsMenu.collapse();
            }
        });

    }

    /**
     * Must run after setContentView, because every lookup searches that layout. onCreate uses
     * these fields immediately after this call.
     */
    private void findByID() {

        recyclerViewFeed = findViewById(R.id.recyclerViewFeed);
        imgPlay = findViewById(R.id.imgPlay);
        imgBack = findViewById(R.id.imgBack);
        imgMore = findViewById(R.id.imgMore);
        txtTitle = findViewById(R.id.txtTitle);

        btnWhatsapp = findViewById(R.id.btnWhatsapp);
        btnDownload = findViewById(R.id.btnDownload);
        btnShare = findViewById(R.id.btnShare);
        floatingActionsMenu =  findViewById(R.id.right_labels);

        progressBar = findViewById(R.id.progressBar);
        mProgressBar = findViewById(R.id.spin_kit);

        imgClose = findViewById(R.id.imgClose);
        imgvis = findViewById(R.id.imgvis);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Pausing through playWhenReady keeps the player and its position. onResume sets the value
     * back to true and hides the play icon. Both methods do nothing until onPrepare has set
     * player.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.setPlayWhenReady(false);
            player.getPlaybackState();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.setPlayWhenReady(true);
            player.getPlaybackState();
            imgPlay.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // The player held by the list is released before the activity's own teardown, and a
        // waiting auto mode move is dropped.
        autoHandler.removeCallbacksAndMessages(null);
        if (recyclerViewFeed != null) {
            recyclerViewFeed.onRelease();
        }
        super.onDestroy();
    }


    /**
     * Shows the circular progress and close controls, then starts a PRDownloader download of
     * videoURL into dirPath under name and stores its id in the static downloadId. The listeners
     * do the rest: progress updates the bar, cancel and error reset the busy flag and icon, and
     * completion hides the overlay and then either scans or shares the file. position is not read
     * here.
     */
    void setDownloadId(String videoURL, final String dirPath, final String name, final int position) {
        // Taken now, so an action started while this download runs can't change what its
        // completion does.
        final boolean saveOnly = isClikedDownload, toWhatsapp = isWhatsapp;
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
        imgClose.setVisibility(View.VISIBLE);
        imgvis.setVisibility(View.VISIBLE);


        downloadId = PRDownloader.download(videoURL, dirPath, name)
                .build()
                .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                    @Override
                    public void onStartOrResume() {
                        Log.d(TAG, "Start  : ");
                    }
                })
                .setOnPauseListener(new OnPauseListener() {
                    @Override
                    public void onPause() {

                    }
                })
                .setOnCancelListener(new com.downloader.OnCancelListener() {
                    @Override
                    public void onCancel() {
                        Log.d(TAG, "Cancel  : ");
                        LoveGlobal_Class.isDownloading=false;
                        btnDownload.setIcon(R.drawable.ic_download);
                    }
                })
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {
                        // The percentage is computed in long before the cast. For example,
                        // 2,500,000 of 10,000,000 bytes gives 250,000,000 / 10,000,000 = 25.
                        long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                        Log.d(TAG, "Progress  : " + progress);

                        progressBar.setProgress((int) progressPercent);
                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {

                        Log.d(TAG, "Done  : ");
                        // saveOnly and toWhatsapp, taken at start, decide between saving only
                        // (scan plus snackbar) and handing the file to a share flow.
                        if (saveOnly) {
                            progressBar.setVisibility(View.INVISIBLE);
                            imgClose.setVisibility(View.INVISIBLE);
                            imgvis.setVisibility(View.INVISIBLE);
                            // Rebuilt from the same folder and name used for the download, so the
                            // scan covers the file just written.
                            String filepath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + LoveGlobal_Class.FOLDER_NAME + "/" + name;
                            // The media scanner adds the file to the media store so gallery apps
                            // can list it. Its callback only logs the path and URI.
                            MediaScannerConnection.scanFile(LoveDisplayFullScreen.this, new String[]{filepath},
                                    new String[]{"*/*"},
                                    new MediaScannerConnection.OnScanCompletedListener() {
                                        public void onScanCompleted(String path, Uri uri) {
                                            Log.d(getClass().getSimpleName(), "Scanned " + path + ":");
                                            Log.d(getClass().getSimpleName(), "-> uri=" + uri);

                                        }
                                    });

                            LoveGlobal_Class.showSnackBar(LoveDisplayFullScreen.this, btnDownload, "Download Successfully");
                        } else {

                            progressBar.setVisibility(View.INVISIBLE);
                            imgClose.setVisibility(View.INVISIBLE);
                            imgvis.setVisibility(View.INVISIBLE);

                            // toWhatsapp picks the WhatsApp send or the general chooser. Both read
                            // the videoNameFile field.
                            if (toWhatsapp) {
                                shareWhatsapp(videoNameFile);
                            } else {
                                shareAll(videoNameFile);
                            }
                        }

                        // Both branches end by resetting the icon and clearing the busy flag,
                        // which lets AdsShare and AdsWhatsApp run again.
                        btnDownload.setIcon(R.drawable.ic_download);

                        LoveGlobal_Class.isDownloading=false;
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        Log.d(TAG, "Field");
                        // The error path hides the same controls as the close icon and adds a
                        // failure snackbar.
                        PRDownloader.cancel(downloadId);
                        imgClose.setVisibility(View.INVISIBLE);
                        imgvis.setVisibility(View.INVISIBLE);
                        progressBar.setVisibility(View.INVISIBLE);
                        LoveGlobal_Class.showSnackBar(LoveDisplayFullScreen.this, btnDownload, "Download Failed");
                        LoveGlobal_Class.isDownloading=false;
                        btnDownload.setIcon(R.drawable.ic_download);

                    }

                });
    }

    /**
     * Builds a content URI through FileProvider for the file in the download folder. The
     * authority, packageName + ".provider", must match a provider declared for the app, or
     * getUriForFile throws. setPackage limits the send to WhatsApp. When WhatsApp is not
     * installed, startActivity throws and the catch shows a toast instead.
     */
    void shareWhatsapp(String fname) {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + LoveGlobal_Class.FOLDER_NAME + "/" + fname;
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(path));
        Intent whatsAppIntent = new Intent(Intent.ACTION_SEND);
        whatsAppIntent.setType("video/*");
        whatsAppIntent.setPackage("com.whatsapp");
        // The read grant lets the receiving app open the content URI, which it could not do
        // otherwise.
        whatsAppIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        whatsAppIntent.putExtra(Intent.EXTRA_STREAM, uri);
        try {
            startActivity(whatsAppIntent);
        } catch (Exception ex) {
            Toast.makeText(LoveDisplayFullScreen.this, "WhatsApp Messenger Not Found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same URI construction and read grant as shareWhatsapp, but wrapped in a chooser, so the user
     * picks the target app.
     */
    void shareAll(String fname) {

        Log.d(TAG, "myUrl : " + fname);

        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        String PathTemp = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + LoveGlobal_Class.FOLDER_NAME + "/" + fname;
        Uri myUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(PathTemp));

        shareIntent.setType("video/*");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra(Intent.EXTRA_STREAM, myUri);
        startActivity(Intent.createChooser(shareIntent, "Share image using"));

    }

    /**
     * Reads the folder listing fresh on each call and returns bare file names. Callers test
     * membership with contains, so a match is by exact name only.
     */
    private ArrayList<String> FetchVideos() {
        ArrayList<String> videoNames = new ArrayList<>();
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + LoveGlobal_Class.FOLDER_NAME;
        File directory = new File(path);
        File[] files = directory.listFiles();
        List<File> filesInFolder = Arrays.asList(files);
        // collect the names of all files in the download folder
        for (int i = 0; i < filesInFolder.size(); i++) {
            videoNames.add(filesInFolder.get(i).getName());
        }

        return videoNames;
    }

    /**
     * Works on the item now in view (ExoPlayerRecyclerView.curPos), not on the opening pos. When a
     * file of the same name already exists, it only shows a snackbar. Otherwise it raises the busy
     * flag and starts the download with isClikedDownload true, so completion scans the file
     * instead of sharing it.
     */
    public void AdsDownload() {

        floatingActionsMenu.collapse();
        int curPos = ExoPlayerRecyclerView.curPos;
        isClikedDownload = true;
        Element mediaObject = LoveGlobal_Class.Array_List.get(curPos);

        String videoUrl = mediaObject.getVideo();
        File videoSet = new File(videoUrl);

        String name = videoSet.getName();

        String dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + LoveGlobal_Class.FOLDER_NAME + "/";

        File dirpic = new File(dirPath);
        if (!dirpic.exists()) {
            dirpic.mkdirs();
        }


        // isDownloading is raised only when the same test below will start a download, so an
        // existing file leaves the flag as it was.
        if (!FetchVideos().contains(name)) {

            LoveGlobal_Class.isDownloading = true;
        }

        if (!FetchVideos().contains(name)) {
            setDownloadId(mediaObject.getVideo(), dirPath, name, curPos);
        } else {
            LoveGlobal_Class.showSnackBar(LoveDisplayFullScreen.this, btnDownload, "Video has been already Downloaded");
        }

        Log.d(TAG, "VideoUrl : " + mediaObject.getVideo());
    }

    /**
     * Refused while any download is running. Completion reads the shared videoNameFile field,
     * and starting a second flow would overwrite it.
     */
    public void AdsShare() {

        floatingActionsMenu.collapse();

        int curPos = ExoPlayerRecyclerView.curPos;

        // The busy check comes first, so no download, name or flag is changed while another
        // download is marked as running.
        if (!LoveGlobal_Class.isDownloading) {

            Element mediaObject = LoveGlobal_Class.Array_List.get(curPos);

            String videoUrl = mediaObject.getVideo();
            File videoSet = new File(videoUrl);

            String name = videoSet.getName();

            // Stored for the completion handler, which shares videoNameFile rather than the name
            // passed to setDownloadId.
            videoNameFile = name;

            String dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + LoveGlobal_Class.FOLDER_NAME + "/";

            File dirpic = new File(dirPath);
            if (!dirpic.exists()) {
                dirpic.mkdirs();
            }

            if (!FetchVideos().contains(name)) {

                LoveGlobal_Class.isDownloading = true;
            }

            // Both flags are set before setDownloadId copies them. With false and false, a
            // finished download goes to shareAll.
            isClikedDownload = false;
            isWhatsapp = false;

            if (!FetchVideos().contains(name)) {
                setDownloadId(mediaObject.getVideo(), dirPath, name, curPos);
            } else {
                // An already saved file is shared at once, with no ad-to-download wait and no
                // change to isDownloading.
                shareAll(name);
            }
        } else {
            LoveGlobal_Class.showSnackBar(LoveDisplayFullScreen.this, btnDownload, "Please Wait for Download Complete");
        }

    }


    /**
     * Same steps as AdsShare but with isWhatsapp true, so a finished download or an existing file
     * goes to shareWhatsapp.
     */
    public void AdsWhatsApp() {

        floatingActionsMenu.collapse();

        int curPos = ExoPlayerRecyclerView.curPos;

        if (!LoveGlobal_Class.isDownloading) {

            Element mediaObject = LoveGlobal_Class.Array_List.get(curPos);

            String videoUrl = mediaObject.getVideo();
            File videoSet = new File(videoUrl);

            String name = videoSet.getName();
            videoNameFile = name;

            String dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + LoveGlobal_Class.FOLDER_NAME + "/";

            File dirpic = new File(dirPath);
            if (!dirpic.exists()) {
                dirpic.mkdirs();
            }

            if (!FetchVideos().contains(name)) {

                LoveGlobal_Class.isDownloading = true;
            }

            isClikedDownload = false;
            isWhatsapp = true;

            if (!FetchVideos().contains(name)) {
                setDownloadId(mediaObject.getVideo(), dirPath, name, curPos);
            } else {
                shareWhatsapp(name);
            }
        } else {
            LoveGlobal_Class.showSnackBar(LoveDisplayFullScreen.this, btnDownload, "Please Wait for Download Complete");
        }

    }

    /**
     * Shows the full-screen Qureka_Dialog. The pending action runs from the dialog's close or tap
     * handler, not from here.
     */
    private void loadInterstitialAdsQureka() {
        Qureka_Dialog dialog = new Qureka_Dialog(LoveDisplayFullScreen.this);
        dialog.show();
    }

    /**
     * Without a connection, the pending action runs at once. Otherwise a progress dialog covers
     * the load, and one of three things ends it: the ad loads and is shown, the load fails, or
     * 8000 ms pass. Whichever comes first dismisses the dialog, and the isShowing checks then stop
     * the others from running goToNextLevel a second time.
     */
    public void loadInterstitialAdAdmob() {
        if (LoveGlobal_Class.CheckInternetConnection(LoveDisplayFullScreen.this)) {

            // Adload flage
            final boolean[] isLoaded = {false};

            ProgressDialog pd = new ProgressDialog(LoveDisplayFullScreen.this);
            pd.setMessage("Please wait ads is loading...");
            pd.show();

            final InterstitialAd mInterstitialAd = new InterstitialAd(LoveDisplayFullScreen.this);
            mInterstitialAd.setAdUnitId(LoveGlobal_Class.fulladmob);
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);


            // If the ad loads after this 8 s timeout, the dialog is already gone and onAdLoaded
            // skips show, so the user never sees a late ad; the action has already run here.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                        if (!isLoaded[0]) {
                            goToNextLevel();
                        }
                    }
                }
            }, 8000);


            mInterstitialAd.setAdListener(new AdListener() {
                public void onAdLoaded() {
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();

                        if (mInterstitialAd != null) {
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            }
                        }
                    }
                    isLoaded[0] = true;
                }

                public void onAdFailedToLoad(int errorCode) {
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                        LoveDisplayFullScreen.this.goToNextLevel();
                    }
                }

                // Runs the pending action once the user dismisses an ad that was shown.
                @Override
                public void onAdClosed() {
                    LoveDisplayFullScreen.this.goToNextLevel();
                }
            });

        } else {
            LoveDisplayFullScreen.this.goToNextLevel();
        }
    }


    /**
     * Same dialog and 8000 ms timeout pattern as the AdMob loader. The difference is that a load
     * error while the dialog is still up falls through to loadInterstitialAdsAppNext instead of
     * running the action directly.
     */
    public void loadInterstitialAdsFB() {
        if (LoveGlobal_Class.CheckInternetConnection(LoveDisplayFullScreen.this)) {
            // Adload flage
            final boolean[] isLoaded = {false};

            ProgressDialog pd = new ProgressDialog(LoveDisplayFullScreen.this);
            pd.setMessage("Please wait ...");
            pd.show();
            final com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(LoveDisplayFullScreen.this, LoveGlobal_Class.fullfacebook);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                        if (!isLoaded[0]) {
                            goToNextLevel();
                        }
                    }
                }
            }, 8000);

            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {


                @Override
                public void onInterstitialDismissed(Ad ad) {
                    LoveDisplayFullScreen.this.goToNextLevel();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                        LoveDisplayFullScreen.this.loadInterstitialAdsAppNext();
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {

                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();

                        if (interstitialAd != null) {
                            if (interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                            }
                        }
                    }
                    isLoaded[0] = true;
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

            };

            // The listener is attached through the load config, so its callbacks begin with this
            // load call.
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());

        } else {
            LoveDisplayFullScreen.this.goToNextLevel();
        }
    }


    /**
     * Has no timeout: the dialog stays up until the ad closes, errors or cannot be loaded. A
     * placement ID equal to "NA", or any exception thrown while building the ad, skips loading and
     * runs the action at once. A loaded ad is shown over the dialog, which is dismissed in
     * onAdClosed.
     */
    public void loadInterstitialAdsAppNext() {
        final ProgressDialog pd = new ProgressDialog(LoveDisplayFullScreen.this);
        pd.setMessage("Please wait...");
        pd.show();
        try {
            final Interstitial interstitial = new Interstitial(LoveDisplayFullScreen.this, LoveGlobal_Class.fullAppNext);


            interstitial.setOnAdLoadedCallback(new OnAdLoaded() {
                @Override
                public void adLoaded(String bannerType) {
                    // adLoaded can arrive without a showable ad. In that case the dialog closes
                    // and the action runs immediately.
                    if (interstitial.isAdLoaded()) {
                        interstitial.showAd();
                    } else {
                        if (pd != null) {
                            pd.dismiss();
                        }
                        LoveDisplayFullScreen.this.goToNextLevel();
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
                    if (pd != null) {
                        pd.dismiss();
                    }
                    LoveDisplayFullScreen.this.goToNextLevel();
                }
            });
            interstitial.setOnAdErrorCallback(new OnAdError() {
                @Override
                public void adError(String error) {
                    if (pd != null) {
                        pd.dismiss();
                    }
                    LoveDisplayFullScreen.this.goToNextLevel();
                }
            });

            if (!interstitial.getPlacementID().equals("NA")) {
                interstitial.loadAd();
            } else {
                pd.dismiss();
                LoveDisplayFullScreen.this.goToNextLevel();
            }
        } catch (Exception e) {
            pd.dismiss();
            LoveDisplayFullScreen.this.goToNextLevel();
            e.printStackTrace();
        }
    }

    /**
     * Runs the action chosen by the last button, but only when the permission helper returns true;
     * otherwise nothing runs now. Flags are tested in the order download, share, WhatsApp. Because
     * each handler leaves just one of them true, at most one method runs.
     */
    private void goToNextLevel() {
        if (LoveGlobal_Class.checkAndRequestPermissions(LoveDisplayFullScreen.this)) {
            if (flagDownload){
                AdsDownload();
            }else if (flagShare) {
                AdsShare();
            }else if (flagWhatsApp) {
                AdsWhatsApp();
            }

        }
    }

    /**
     * An inner, non-static class, so its handlers can call the activity's goToNextLevel. Both the
     * close icon and a tap on the picture dismiss the dialog and then run the pending action; the
     * tap also opens LoveGlobal_Class.urlQureka in a custom tab.
     */
    public class Qureka_Dialog extends Dialog {

        Activity activity;

        public Qureka_Dialog(Activity activity) {
            // The full-screen no-title theme, together with the MATCH_PARENT sizes set in
            // onCreate, makes the dialog cover the whole screen.
            super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            this.activity = activity;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.qureka_dialog);

            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            ImageView imgClose = findViewById(R.id.imgClose);
            RelativeLayout loutQurekaInter = findViewById(R.id.loutQurekaInter);

            Random r = new Random();
            // nextInt(7) returns a value from 0 to 6, so LoveGlobal_Class.imgInter needs at least
            // seven entries for this index to be in range.
            int i = r.nextInt(7);

            loutQurekaInter.setBackgroundResource(LoveGlobal_Class.imgInter[i]);

            loutQurekaInter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Qureka_Dialog.this.dismiss();
                    // The pending action is started before the custom tab is requested, so it runs
                    // even if opening the tab fails.
                    goToNextLevel();
                    LoveAdsLoad.openChromeCustomTabUrl(LoveDisplayFullScreen.this,LoveGlobal_Class.urlQureka);
                }
            });

            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Qureka_Dialog.this.dismiss();
                    goToNextLevel();
                }
            });
            // Make the dialog fill the whole screen
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(lp);

        }
    }

}
