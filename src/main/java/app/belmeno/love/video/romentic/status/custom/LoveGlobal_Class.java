package app.belmeno.love.video.romentic.status.custom;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.belmeno.love.video.romentic.status.BuildConfig;
import app.belmeno.love.video.romentic.status.R;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

/** The app's settings and the state its screens share. */
public class LoveGlobal_Class {
    public static final String AdsGoogle = "Google";
    public static final String AdsFaceBook = "Facebook";
    public static final String AdsAppNext = "AppNext";
    public static final String AdsQureka = "Qureka";

    // The network of each ad slot: one of the four above. An interstitial of any other value
    // rotates over AppNext, Facebook and AdMob on count.
    public static String AdsTypeInterstial = AdsGoogle;
    public static String AdsTypeNative = AdsGoogle;
    public static String AdsTypeBanner = AdsGoogle;
    public static int count = 0;
    public static int clickcountFb = 1;
    public static int clickcountadmob = 2;

    // Ad units; AdMob's are its public test units.
    public static String fulladmob = "ca-app-pub-3940256099942544/1033173712";
    public static String bannerAdmob = "ca-app-pub-3940256099942544/6300978111";
    public static String nativeAdmob = "ca-app-pub-3940256099942544/2247696110";
    public static String fullfacebook = "IMG_16_9_APP_INSTALL#interstitial";
    public static String bannerfacebook = "IMG_16_9_APP_INSTALL#banner";
    public static String nativefacebook = "IMG_16_9_APP_INSTALL#native";
    public static String fullAppNext = "interstitial";
    public static String bannerAppNext = "banner";

    public static String AppPackage = "market://details?id=" + BuildConfig.APPLICATION_ID;
    public static String ShareApp = "Love Video Status: romantic videos for your status\n"
            + "https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID;
    public static String Account = "market://search?q=love%20video%20status&c=apps";
    public static String urlQureka = "https://qureka.com/";

    // "no", in any letter case, sends every start to the guide screen for liveAppLink.
    public static String liveApp = "yes";
    public static String liveAppTitle = "A new version of this app is ready";
    public static String liveAppLink = "https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID;

    public static int[] imgInter = {R.drawable.qureka_inter1, R.drawable.qureka_inter2, R.drawable.qureka_inter3,
            R.drawable.qureka_inter4, R.drawable.qureka_inter5, R.drawable.qureka_inter6, R.drawable.qureka_inter7};

    // The videos of the open category, in the order its grid shows them.
    public static List<Element> Array_List = new ArrayList<>();
    public static String FOLDER_NAME = "Love Video Status";
    public static boolean isDownloading = false;

    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;

    public static boolean CheckInternetConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** True when storage may be written; else asks for that permission and returns false. */
    public static boolean checkAndRequestPermissions(Activity activity) {
        String write = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(activity, write) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{write}, REQUEST_ID_MULTIPLE_PERMISSIONS);
        return false;
    }

    /** Shows the tooltip of the screen named key on its first visit only. */
    public static void Tool_Tip_Flag(Activity activity, String key) {
        SharedPreferences prefs = activity.getSharedPreferences("tool_tip", Context.MODE_PRIVATE);
        if (!prefs.getBoolean(key, false)) {
            prefs.edit().putBoolean(key, true).apply();
            new AlertDialog.Builder(activity).setMessage(R.string.tool_tip).setPositiveButton(android.R.string.ok, null).show();
        }
    }

    public static void showSnackBar(Activity activity, View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }
}
