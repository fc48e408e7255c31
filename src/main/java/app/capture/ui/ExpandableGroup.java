/*
 * One folder in the drawer list: a title (the folder name) and its file items, with expansion
 * state for the expandable adapter.
 */
package app.capture.ui;

import app.expandable.model.ExpandableItem;

import java.util.List;

//左侧文件夹的分组
public class ExpandableGroup implements ExpandableItem {
    public String title;
    public List<ChildViewHolder.ChildItem> children;
    /**
     * LoadTransactionsTask sets this to true only for the first folder in the listing.
     */
    public boolean expanded = false;

    @Override
    public List<?> getChildren() {
        return children;
    }

    @Override
    public void setExpanded(boolean expand) {
        expanded = expand;
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }
}
