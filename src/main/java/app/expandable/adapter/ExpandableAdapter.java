package app.expandable.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.expandable.holder.BaseChildViewHolder;
import app.expandable.holder.BaseGroupViewHolder;
import app.expandable.model.ExpandableItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of groups, each followed by its children while it is expanded. items is the flat list of
 * the rows shown; subclasses give the group and child rows.
 */
public abstract class ExpandableAdapter extends RecyclerView.Adapter<ExpandableAdapter.RowHolder> {
    private static final int GROUP = 0;
    private static final int CHILD = 1;

    public final List<Object> items = new ArrayList<>();

    public ExpandableAdapter(List groups) {
        for (Object group : groups) {
            items.add(group);
            if (group instanceof ExpandableItem && ((ExpandableItem) group).isExpanded() && ((ExpandableItem) group).getChildren() != null) {
                items.addAll(((ExpandableItem) group).getChildren());
            }
        }
    }

    public abstract BaseGroupViewHolder createGroupViewHolder();

    public abstract BaseChildViewHolder createChildViewHolder();

    /** Shows the group's children below it, at position. The last flag is not used here. */
    public void expandGroup(ExpandableItem group, int position, boolean animate, boolean scroll) {
        if (group.isExpanded() || group.getChildren() == null) {
            return;
        }
        group.setExpanded(true);
        items.addAll(position + 1, group.getChildren());
        notifyDataSetChanged();
    }

    /** Hides the children of the group at position. */
    public void collapseGroup(ExpandableItem group, int position, boolean animate) {
        if (!group.isExpanded() || group.getChildren() == null) {
            return;
        }
        group.setExpanded(false);
        items.subList(position + 1, position + 1 + group.getChildren().size()).clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof ExpandableItem ? GROUP : CHILD;
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == GROUP) {
            BaseGroupViewHolder group = createGroupViewHolder();
            group.listener = this;
            View view = inflater.inflate(group.getLayoutId(), parent, false);
            group.bindView(view);
            return new RowHolder(view, group, null);
        }
        BaseChildViewHolder child = createChildViewHolder();
        View view = inflater.inflate(child.getLayoutId(), parent, false);
        child.bindView(view);
        return new RowHolder(view, null, child);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        if (holder.group != null) {
            holder.group.bindData(items.get(position), position);
        } else {
            holder.child.bindData(items.get(position), position);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RowHolder holder) {
        if (holder.group != null) {
            holder.group.onRecycled();
        } else {
            holder.child.onRecycled();
        }
    }

    public static class RowHolder extends RecyclerView.ViewHolder {
        public final BaseGroupViewHolder group;
        public final BaseChildViewHolder child;

        public RowHolder(View itemView, BaseGroupViewHolder group, BaseChildViewHolder child) {
            super(itemView);
            this.group = group;
            this.child = child;
        }
    }
}
