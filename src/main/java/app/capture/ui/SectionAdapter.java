/*
 * Drawer list adapter for folder groups and file rows; it creates a GroupViewHolder for each
 * header and a ChildViewHolder for each file.
 */
package app.capture.ui;

import app.expandable.adapter.ExpandableAdapter;
import app.expandable.holder.BaseChildViewHolder;
import app.expandable.holder.BaseGroupViewHolder;

import java.util.List;

//左侧文件夹列表适配器
public class SectionAdapter extends ExpandableAdapter {
    public TransactionAdapter adapter;

    public SectionAdapter(List groups, TransactionAdapter transactionAdapter) {
        super(groups);
        this.adapter = transactionAdapter;
    }

    @Override
    public BaseGroupViewHolder createGroupViewHolder() {
        return new GroupViewHolder();
    }

    @Override
    public BaseChildViewHolder createChildViewHolder() {
        // Every file row shares the detail TransactionAdapter, so a click on any file refreshes
        // the same right-hand list.
        return new ChildViewHolder(adapter);
    }
}
