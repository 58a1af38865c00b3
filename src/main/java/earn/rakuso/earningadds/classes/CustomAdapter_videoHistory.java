/*
 * Adapter for the videos the user has earned from. Position i of each of the four lists fills one
 * row, and the thumbnail is loaded from its URL.
 */
package earn.rakuso.earningadds.classes;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import earn.rakuso.earningadds.R;

import java.util.List;

/** Earned video rows: thumbnail, title, amount and time, from parallel lists. */
public class CustomAdapter_videoHistory extends RecyclerView.Adapter<CustomAdapter_videoHistory.ViewHolder> {

    Context context;
    List<String> title, amount, dateTime, thumb;

    public CustomAdapter_videoHistory(Context context, List<String> title, List<String> amount, List<String> dateTime, List<String> thumb) {
        this.context = context;
        this.title = title;
        this.amount = amount;
        this.dateTime = dateTime;
        this.thumb = thumb;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.video_history_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.title.setText(title.get(position));
        // The amount is shown as received, after a rupee sign.
        holder.amount.setText("₹ " + amount.get(position));
        holder.time.setText(dateTime.get(position));
        // Picasso loads the image asynchronously into the recycled ImageView. Loading into the
        // same view again replaces any earlier request for it.
        Picasso.with(context).load(thumb.get(position)).into(holder.thumb);
    }

    @Override
    public int getItemCount() {
        // The row count comes from title, so the other three lists must be at least as long.
        return title.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, amount, time;
        ImageView thumb;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            amount = view.findViewById(R.id.amount);
            time = view.findViewById(R.id.time);
            thumb = view.findViewById(R.id.thumb);
        }
    }
}
