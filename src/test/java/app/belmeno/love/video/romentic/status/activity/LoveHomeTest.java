package app.belmeno.love.video.romentic.status.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.belmeno.love.video.romentic.status.AppTestBase;
import app.belmeno.love.video.romentic.status.R;
import app.belmeno.love.video.romentic.status.custom.Constants;
import app.belmeno.love.video.romentic.status.custom.Element;
import app.belmeno.love.video.romentic.status.custom.LoveGlobal_Class;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class LoveHomeTest extends AppTestBase {
    static final Set<String> NAMES = new HashSet<>(Arrays.asList("Love Forever", "Sweet Heart", "Romantic Rain", "True Love"));

    LoveHome open(String id) {
        LoveHome a = Robolectric.buildActivity(LoveHome.class,
                new Intent(app, LoveHome.class).putExtra("name", "Love").putExtra("id", id)).setup().get();
        waitFor(() -> a.Recycle_Status.getAdapter() != null && !a.Recycle_Status.isLayoutRequested());
        return a;
    }

    Set<String> names(LoveHome a) {
        Set<String> names = new HashSet<>();
        for (Element e : a.Array_List) {
            names.add(e.getName());
        }
        return names;
    }

    @Test
    public void showsEveryVideoOfTheCategoryInTwoColumnsAndRefreshesWithoutRepeats() throws Exception {
        LoveHome a = open("4");
        assertEquals("Love Video Status", a.txt_action_bar_title.getText().toString());
        assertEquals(2, ((GridLayoutManager) a.Recycle_Status.getLayoutManager()).getSpanCount());
        assertEquals(NAMES, names(a));
        assertEquals(4, a.Recycle_Status.getAdapter().getItemCount());
        View tile = a.Recycle_Status.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(a.Array_List.get(0).getName(), ((TextView) tile.findViewById(R.id.txtName)).getText().toString());
        waitFor(() -> ((ImageView) tile.findViewById(R.id.imgThumb)).getDrawable() != null);

        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(a.swipeRefresh)).onRefresh();
        // The fetch has read the items, but the bound grid sees none of them before onPostExecute.
        assertEquals(0, a.Recycle_Status.getAdapter().getItemCount());
        waitFor(() -> !a.pDialog.isShowing());
        assertEquals(4, a.Array_List.size());
        assertEquals(NAMES, names(a));
        assertFalse(a.swipeRefresh.isRefreshing());
    }

    @Test
    public void saysNoDataWhenTheServerIsDownOrTheIdUnknown() {
        LoveHome a = open("99");
        assertEquals("No Data Available.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, a.Array_List.size());
        Constants.MainUrl = "http://localhost:9/";
        ShadowToast.reset();
        open("4");
        assertEquals("No Data Available.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void keepsTheItemsReadBeforeABadBody() throws Exception {
        HttpServer bad = serve(exchange -> {
            byte[] body = (exchange.getRequestURI().getPath().endsWith("object") ? "{\"video_name\": \"x\"}"
                    : "[{\"video_name\": \"a\", \"thumbnail\": \"t\", \"video_url\": \"v\"}, {\"video_name\": \"b\", \"thumbnail\": \"t\"},"
                    + " {\"video_name\": \"c\", \"thumbnail\": \"t\", \"video_url\": \"v\"}]").getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        try {
            Constants.MainUrl = url(bad);
            assertEquals(0, open("object").Array_List.size());
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No Data Available."));
            ShadowToast.reset();
            LoveHome a = open("part");
            assertEquals(1, a.Array_List.size());
            assertEquals("a", a.Array_List.get(0).getName());
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No Data Available."));
        } finally {
            bad.stop(0);
        }
    }

    @Test
    public void fetchesNothingWithoutConnection() {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        LoveHome a = Robolectric.buildActivity(LoveHome.class,
                new Intent(app, LoveHome.class).putExtra("name", "Love").putExtra("id", "4")).setup().get();
        idle();
        assertNull(a.pDialog);
        assertNull(a.Recycle_Status.getAdapter());
    }

    @Test
    public void asksTheBannersNetworkOrShowsQureka() {
        FrameLayout banner = open("4").findViewById(R.id.bannerContainer);
        assertEquals(1, banner.getChildCount());
        assertEquals(View.GONE, banner.getVisibility());
        LoveGlobal_Class.AdsTypeBanner = LoveGlobal_Class.AdsQureka;
        LoveHome a = open("4");
        View qureka = a.findViewById(R.id.imgBannerQureka);
        assertEquals(View.VISIBLE, qureka.getVisibility());
        qureka.performClick();
        assertEquals(Uri.parse(LoveGlobal_Class.urlQureka), started(a).getData());
    }

    void assertOpensFeedOn(LoveHome a, int pos) {
        Intent feed = started(a);
        assertEquals(LoveDisplayFullScreen.class.getName(), feed.getComponent().getClassName());
        assertEquals(pos, feed.getIntExtra("pos", -1));
        String tileName = ((TextView) a.Recycle_Status.findViewHolderForAdapterPosition(pos).itemView
                .findViewById(R.id.txtName)).getText().toString();
        assertEquals(tileName, LoveGlobal_Class.Array_List.get(pos).getName());
    }

    @Test
    public void tileTapOpensTheFeedOnThatVideoAfterTheAd() {
        LoveHome a = open("4");
        a.Recycle_Status.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertOpensFeedOn(a, 2);

        LoveGlobal_Class.AdsTypeInterstial = LoveGlobal_Class.AdsQureka;
        a.Recycle_Status.findViewHolderForAdapterPosition(3).itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.imgClose).performClick();
        assertOpensFeedOn(a, 3);
    }

    @Test
    public void adMobAndFacebookFailuresFallBackToAppNext() {
        LoveHome a = open("4");
        for (String network : new String[]{LoveGlobal_Class.AdsGoogle, LoveGlobal_Class.AdsFaceBook}) {
            LoveGlobal_Class.AdsTypeInterstial = network;
            int shown = ShadowDialog.getShownDialogs().size();
            a.Recycle_Status.findViewHolderForAdapterPosition(1).itemView.performClick();
            assertOpensFeedOn(a, 1);
            assertEquals(shown + 2, ShadowDialog.getShownDialogs().size());
        }
    }

    @Test
    public void menuSharesRatesShowsPrivacyAndHomeCloses() {
        LoveHome a = open("4");
        assertMenuSharesRatesShowsPrivacyAndHomeCloses(a);
    }
}
