package app.belmeno.love.video.romentic.status.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.belmeno.love.video.romentic.status.R;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of full-screen videos that plays the one on screen with a single player. The player's
 * surface moves into the page that is played. Settling on another page plays it, the end of a
 * video is reported to onEnded, and a long press on a page turns auto mode on or off.
 */
public class ExoPlayerRecyclerView extends RecyclerView {
    /** The position of the video that is playing. */
    public static int curPos;

    private List<Element> videoInfoList = new ArrayList<>();
    private SimpleExoPlayer player;
    private SurfaceView videoSurfaceView;
    private onVideoEnded listener;
    private int playPosition = NO_POSITION;
    private boolean pendingPlay;
    private boolean auto;

    public interface onVideoEnded {
        void onEnded(int cur);

        void onPrepare(SimpleExoPlayer mediaPlayer);

        void onPlaying();

        void onChange(boolean auto);
    }

    public ExoPlayerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    playVideo();
                }
            }
        });
    }

    public void setVideoInfoList(List<Element> videoInfoList) {
        this.videoInfoList = videoInfoList;
    }

    public void setOnVideoEnded(onVideoEnded listener) {
        this.listener = listener;
    }

    @Override
    public void onChildAttachedToWindow(View child) {
        super.onChildAttachedToWindow(child);
        child.setOnLongClickListener(v -> {
            auto = !auto;
            if (listener != null) {
                listener.onChange(auto);
            }
            return true;
        });
    }

    /** Plays the page on screen, unless it is already the one playing. */
    public void playVideo() {
        LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
        int target = manager == null ? NO_POSITION : manager.findFirstCompletelyVisibleItemPosition();
        if (target == NO_POSITION && manager != null) {
            target = manager.findFirstVisibleItemPosition();
        }
        View page = target == NO_POSITION ? null : manager.findViewByPosition(target);
        if (page == null) {
            // Not laid out yet: play once the layout is done.
            pendingPlay = true;
            return;
        }
        if (target == playPosition && player != null) {
            return;
        }
        if (player == null) {
            createPlayer();
        }
        playPosition = target;
        curPos = target;
        if (videoSurfaceView.getParent() != null) {
            ((ViewGroup) videoSurfaceView.getParent()).removeView(videoSurfaceView);
        }
        ((FrameLayout) page.findViewById(R.id.media_container)).addView(videoSurfaceView);
        player.setMediaItem(MediaItem.fromUri(videoInfoList.get(target).getVideo()));
        player.prepare();
        player.setPlayWhenReady(true);
        if (listener != null) {
            listener.onPlaying();
        }
    }

    private void createPlayer() {
        videoSurfaceView = new SurfaceView(getContext());
        player = new SimpleExoPlayer.Builder(getContext()).build();
        player.setVideoSurfaceView(videoSurfaceView);
        player.addListener(new Player.EventListener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                if (state == Player.STATE_ENDED && listener != null) {
                    listener.onEnded(playPosition);
                }
            }
        });
        if (listener != null) {
            listener.onPrepare(player);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pendingPlay) {
            pendingPlay = false;
            post(this::playVideo);
        }
    }

    /** Releases the player; a later playVideo makes a new one. */
    public void onRelease() {
        if (player != null) {
            player.release();
            player = null;
        }
        playPosition = NO_POSITION;
    }
}
