/*
 * Header row for a folder group. Tapping it flips its expanded state, animates the arrow and asks
 * the ExpandableAdapter to expand or collapse the group. bindData records the group and its
 * adapter position, which the click handler uses to look the group up again in adapter.items. The
 * shown title is not the folder name itself but the value stored for that name in CaptureStore's
 * preferences.
 */
package app.capture.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.capture.task.CaptureStore;
import app.expandable.adapter.ExpandableAdapter;
import app.expandable.holder.BaseGroupViewHolder;
import app.expandable.model.ExpandableItem;

import com.fenvetix.haotk.R;

public class GroupViewHolder extends BaseGroupViewHolder {
    public TextView nameView;
    public ImageView arrowView;

    @Override
    public void bindView(View itemView) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExpandableItem group = groupObj;
                // Groups with no children ignore clicks, so a group with no files never animates
                // or toggles.
                if (group == null || group.getChildren() == null || group.getChildren().isEmpty()) {
                    //没有子节点，不做响应
                    return;
                }
                if (group.isExpanded()) {
                    if (listener != null) {
                        onExpandStateChanged(false);
                        // The listener is assumed to be the ExpandableAdapter itself, so another
                        // listener type would throw ClassCastException here.
                        ExpandableAdapter adapter = (ExpandableAdapter) listener;
                        // Reads the group at the position recorded by bindData rather than using
                        // groupObj, and acts only if that entry is an ExpandableItem.
                        Object item = adapter.items.get(groupPosition);
                        if (item instanceof ExpandableItem) {
                            adapter.collapseGroup((ExpandableItem) item, groupPosition, true);
                        }
                    }
                    //闭合
                } else {
                    if (listener != null) {
                        onExpandStateChanged(true);
                        ExpandableAdapter adapter = (ExpandableAdapter) listener;
                        // An out-of-range position is ignored after the arrow has already turned,
                        // so the arrow can show expanded while the list stays unchanged.
                        try {
                            Object item = adapter.items.get(groupPosition);
                            if (item instanceof ExpandableItem) {
                                adapter.expandGroup((ExpandableItem) item, groupPosition, true, false);
                            }
                        } catch (IndexOutOfBoundsException ignored) {
                        }
                    }
                }
            }
        });
        // R.layout.item_capture must contain tv_name and iv_arrow; bindData and the arrow
        // animation rely on both.
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
        arrowView = (ImageView) itemView.findViewById(R.id.iv_arrow);
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_capture;
    }

    @Override
    public void onRecycled() {
    }

    @Override
    public void bindData(Object group, int flatPosition) {
        //绑定你的GroupObject数据对象，为你的Group设置数据
        this.groupPosition = flatPosition;
        if (group instanceof ExpandableItem) {
            this.groupObj = (ExpandableItem) group;
        }
        if (group instanceof ExpandableGroup) {//分组的标题
            String title = ((ExpandableGroup) group).title;
            // Looks up the folder name as a preferences key and shows an empty title when no value
            // is stored; CaptureStore.instance must be non-null.
            nameView.setText(CaptureStore.instance.preferences.getString(title, ""));
        }
    }

    @Override
    public void onExpandStateChanged(boolean expand) {
        if (expand) {
            //展开
            arrowView.animate().rotation(180).setDuration(300);
        } else {
            // 360 looks the same as the resting 0, so collapsing turns the arrow on to the same
            // orientation, and the next expand turns it back from 360 to 180.
            arrowView.animate().rotation(360).setDuration(300);
        }
    }
}
