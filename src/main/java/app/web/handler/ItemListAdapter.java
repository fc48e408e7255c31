/*
 * Base RecyclerView adapter that keeps a placeholder row while its list is empty. getItemCount
 * inserts an empty or error item, created reflectively from the subclass's type argument, and
 * removes it once real items are present. onCreateViewHolder chooses the layout from the item
 * type, and onBindViewHolder applies striping and passes each data row to itemClickListener, which
 * does the per-row work.
 */
package app.web.handler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.ItemCallback;
import app.ui.holder.ItemViewHolder;

import com.velrorio.base.R;

import java.lang.reflect.ParameterizedType;
import java.util.List;

public abstract class ItemListAdapter<T extends ListItem> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ItemCallback itemClickListener;
    public List<T> items;
    public int itemLayoutRes;
    public boolean stripedBackground = false;
    /**
     * Boxed, so a null value throws NullPointerException when getItemCount unboxes it.
     */
    public Boolean showPlaceholder = true;
    public boolean showError = false;


    // Item types: 1 is the empty item, -100 the error item, 0 a data item
    @Override
    public int getItemCount() {
        if (showPlaceholder) {
            if (items.size() == 0) {
                // Works only when the runtime class directly extends ItemListAdapter with a
                // concrete type argument; otherwise the cast throws ClassCastException.
                Class itemClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
                try {
                    // T needs an accessible no-argument constructor. On failure the trace is only
                    // printed and the count stays 0.
                    T item = (T) itemClass.newInstance();
                    if (showError)
                        item.setItemType(-100);
                    else
                        item.setItemType(1);
                    // Mutates the caller's list from inside getItemCount.
                    items.add(item);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                }
            } else if (items.size() > 1) {
                showError = false;
                if (items.get(0).getItemType() == 1)
                    items.remove(0);
                if (items.get(0).getItemType() == -100)
                    items.remove(0);
            }
        } else {
            showError = false;
        }
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getItemType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (itemClickListener != null) {
            // Placeholder rows return early and get no striping or listener call.
            if (items.get(position).getItemType() == 1
                    || items.get(position).getItemType() == -100)
                return;
            if (stripedBackground && (items.get(position).getItemType() == 0 || items.get(position).needBackground)) {
                // Even positions get white and odd positions the other color; striping applies to
                // type-0 rows and to any row with needBackground.
                if (position % 2 == 0) {
                    holder.itemView.setBackgroundColor(holder.itemView.getResources().getColor(R.color.white));
                } else {
                    holder.itemView.setBackgroundColor(holder.itemView.getResources().getColor(R.color.fffdeb));
                }
            }

            // Called on every bind, not on tap.
            itemClickListener.onItemClick(items.get(position), holder.itemView, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_empty, parent, false);
            return new StatusViewHolder(view);
        } else if (viewType == -100) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_error, parent, false);
            return new StatusViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(itemLayoutRes, parent, false);
            return new ItemViewHolder(view);
        }
    }


}
