/*
 * Adapter for account history rows. Position i of each of the three lists fills one row.
 */
package earn.rakuso.earningadds.classes;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import earn.rakuso.earningadds.R;

import java.util.List;

/** Account report rows: credit or debit, amount and time, from parallel lists. */
public class CustomAdapter_accHistory extends RecyclerView.Adapter<CustomAdapter_accHistory.ViewHolder> {

    Context context;
    List<String> cr_dr, amount, dateTime;

    public CustomAdapter_accHistory(Context context, List<String> cr_dr, List<String> amount, List<String> dateTime) {
        this.context = context;
        this.cr_dr = cr_dr;
        this.amount = amount;
        this.dateTime = dateTime;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.acc_history_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.cr_dr.setText(cr_dr.get(position));
        // The amount is shown as received, after a rupee sign; for example "50" becomes "₹ 50".
        holder.amount.setText("₹ " + amount.get(position));
        holder.time.setText(dateTime.get(position));
    }

    @Override
    public int getItemCount() {
        // The row count comes from cr_dr, so amount and dateTime must be at least as long, or
        // binding a row fails.
        return cr_dr.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView cr_dr, amount, time;

        ViewHolder(View view) {
            super(view);
            cr_dr = view.findViewById(R.id.cr_dr);
            amount = view.findViewById(R.id.amount);
            time = view.findViewById(R.id.time);
        }
    }
}
