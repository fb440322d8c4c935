/*
 * Supplies the pages of the video feed. Each page is inflated from video_item and shows only its
 * item's thumbnail, loaded by Glide. A tap anywhere on a page calls the single onClick listener
 * set through setOnVideoClick, if there is one. The list is held by reference, so its size at each
 * getItemCount call sets the page count.
 */
package app.belmeno.love.video.romentic.status.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.belmeno.love.video.romentic.status.R;
import app.belmeno.love.video.romentic.status.custom.Element;

import com.bumptech.glide.Glide;

import java.util.List;

/** The full-screen pages of the feed, each showing its video's thumbnail until it plays. */
public class VideoRecyclerViewAdapter extends RecyclerView.Adapter<VideoRecyclerViewAdapter.ViewHolder> {
    private final Context context;
    private final List<Element> list;
    /**
     * Null until setOnVideoClick is called; taps before then do nothing.
     */
    private onClick onVideoClick;

    public interface onClick {
        void onVideoClick();
    }

    public VideoRecyclerViewAdapter(Context context, List<Element> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnVideoClick(onClick onVideoClick) {
        this.onVideoClick = onVideoClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.video_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only the thumbnail is bound here; this adapter never touches the video itself.
        Glide.with(context).load(list.get(position).getImage()).into(holder.thumbnail);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;

        ViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            // The field is read when the tap happens, so a listener set after the holder was
            // created still gets the tap. Setting it back to null turns taps off.
            itemView.setOnClickListener(v -> {
                if (onVideoClick != null) {
                    onVideoClick.onVideoClick();
                }
            });
        }
    }
}
