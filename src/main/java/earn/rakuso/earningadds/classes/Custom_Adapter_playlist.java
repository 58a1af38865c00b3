/*
 * Adapter for the list of videos. It binds each row from six parallel lists, loads the thumbnail
 * with Picasso, and on a tap opens PlayVideo for the row's id through Home_page.load_fragment. The
 * context passed in must be a Home_page, because the tap casts it.
 */
package earn.rakuso.earningadds.classes;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import earn.rakuso.earningadds.Activities.Home_page;
import earn.rakuso.earningadds.Fragments.PlayVideo;
import earn.rakuso.earningadds.R;

import java.util.List;

/**
 * Video rows over parallel lists: position i of each list belongs to the same video. A tap opens
 * PlayVideo for that video's id.
 */
public class Custom_Adapter_playlist extends RecyclerView.Adapter<Custom_Adapter_playlist.ViewHolder> {

    Context context;
    /**
     * Position i of each list describes the same video, and id holds the value PlayVideo parses as
     * an integer.
     */
    List<String> title, id, time, views, amount, image;

    public Custom_Adapter_playlist(Context context, List<String> title, List<String> id, List<String> time, List<String> views, List<String> amount, List<String> image, String token, String userId) {
        this.context = context;
        this.title = title;
        this.id = id;
        this.time = time;
        this.views = views;
        this.amount = amount;
        this.image = image;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.playlist_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.title.setText(title.get(position));
        holder.time.setText(time.get(position));
        // The count is shown with " views" appended; for example "300" becomes "300 views".
        holder.views.setText(views.get(position) + " views");
        holder.amount.setText("₹ " + amount.get(position));
        Picasso.with(context).load(image.get(position)).into(holder.thumb);
        // A new listener is set on every bind, so a recycled row opens the video it currently
        // shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                // The id is passed as text. PlayVideo reads it under this same "curr_id" key and
                // parses it.
                args.putString("curr_id", id.get(position));
                PlayVideo fragment = new PlayVideo();
                // load_fragment is reached through the context, so the context must be a Home_page
                // or the cast fails on tap.
                fragment.setArguments(args);
                ((Home_page) context).load_fragment(fragment);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count comes from id, so the other five lists must be at least as long.
        return id.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, time, views, amount;
        ImageView thumb;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            time = view.findViewById(R.id.time);
            views = view.findViewById(R.id.views);
            amount = view.findViewById(R.id.amount);
            thumb = view.findViewById(R.id.thumb);
        }
    }
}
