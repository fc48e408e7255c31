package app.expandable.holder;

import android.view.View;

import app.expandable.model.ExpandableItem;

/**
 * A group row of an ExpandableAdapter: its layout, views and data. groupPosition is the row's
 * position in the adapter's items; listener is the adapter.
 */
public abstract class BaseGroupViewHolder {
    public ExpandableItem groupObj;
    public int groupPosition;
    public Object listener;

    public abstract int getLayoutId();

    public abstract void bindView(View itemView);

    public abstract void bindData(Object group, int flatPosition);

    public abstract void onExpandStateChanged(boolean expand);

    public abstract void onRecycled();
}
