/*
 * Shows the rows of one loaded capture as title/value pairs, each with a copy button. updateItems
 * replaces the whole list and redraws it. onBindViewHolder attaches a CopyClickListener tied to
 * the row's current item. InfoItem is the row model that load tasks pass through LoadCallback.
 */
package app.capture.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvetix.haotk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示 InfoItem 数据的适配器
 */
public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.InfoViewHolder> {
    /**
     * Owned by this adapter; updateItems copies the incoming rows into it rather than keeping the
     * caller's list.
     */
    public List<InfoItem> items = new ArrayList<>();
    public Context context;

    public TransactionAdapter(Context context) {
        this.context = context;
    }

    //更新数据
    public void updateItems(List<InfoItem> data) {
        items.clear();
        items.addAll(data);
        // Refreshes every row, because the list is rebuilt as a whole.
        notifyDataSetChanged();
        // Shows a toast on every update, the automatic first load included.
        Toast.makeText(context, "数据刷新完成", Toast.LENGTH_SHORT).show();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(InfoViewHolder holder,
                                  int position) {
        InfoItem item = items.get(position);
        holder.titleView.setText(item.title);
        holder.valueView.setText(item.value);
        // A new listener is set on each bind, so a recycled holder copies the value of the row it
        // now shows.
        holder.copyView.setOnClickListener(new CopyClickListener(this, holder, item));
    }

    @NonNull
    @Override
    public InfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_content, parent, false);
        InfoViewHolder holder = new InfoViewHolder(view);
        return holder;
    }

    public static class InfoViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView valueView;
        public TextView copyView;

        public InfoViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvTitle);
            copyView = itemView.findViewById(R.id.tvCopy);
            valueView = itemView.findViewById(R.id.tvValue);
        }
    }

    /**
     * One row of detail: a section title and the text the copy button puts on the clipboard.
     */
    public static class InfoItem {
        public String title;
        public String value;

        public InfoItem(String title, String value) {
            this.title = title;
            this.value = value;
        }
    }
}
