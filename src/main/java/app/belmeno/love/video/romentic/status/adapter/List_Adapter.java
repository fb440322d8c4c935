/*
 * Binds a list of Element items to grid tiles in a RecyclerView. Each tile shows the item's name
 * and its thumbnail, loaded by Glide. A tap hands the tile's adapter position to the OnClickData
 * callback given to the constructor. The adapter keeps a reference to the caller's list, not a
 * copy, so the caller must notify the adapter after changing it.
 */
package app.belmeno.love.video.romentic.status.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.belmeno.love.video.romentic.status.R;
import app.belmeno.love.video.romentic.status.custom.Element;
import app.belmeno.love.video.romentic.status.custom.InterFace;

import com.bumptech.glide.Glide;

import java.util.List;

/** The grid tiles: a video's thumbnail and name; a tap reports the tile's position. */
public class List_Adapter extends RecyclerView.Adapter<List_Adapter.ViewHolder> {
    private final Context context;
    private final List<Element> list;
    private final InterFace.OnClickData onClickData;

    public List_Adapter(Context context, List<Element> list, InterFace.OnClickData onClickData) {
        this.context = context;
        this.list = list;
        this.onClickData = onClickData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, RecyclerView adds the tile itself, while the parent still
        // supplies the layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Element element = list.get(position);
        holder.txtName.setText(element.getName());
        // Glide loads the URL off the main thread; on a recycled holder it replaces the earlier
        // request for the same ImageView.
        Glide.with(context).load(element.getImage()).into(holder.imgThumb);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imgThumb;
        final TextView txtName;

        ViewHolder(View itemView) {
            super(itemView);
            imgThumb = itemView.findViewById(R.id.imgThumb);
            txtName = itemView.findViewById(R.id.txtName);
            // The position is read when the tap happens, not when the tile is bound, so it stays
            // right after items move. It is NO_POSITION (-1) while the holder is being removed,
            // and that value is passed on as it is.
            itemView.setOnClickListener(v -> onClickData.OnClickData(getAdapterPosition()));
        }
    }
}
