package app.expandable.holder;

import android.view.View;

/** A child row of an ExpandableAdapter: its layout, views and data. */
public abstract class BaseChildViewHolder {

    public abstract int getLayoutId();

    public abstract void bindView(View itemView);

    public abstract void bindData(Object child, int flatPosition);

    public abstract void onRecycled();
}
