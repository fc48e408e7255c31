/*
 * Makes the tapped transfer user the only checked entry in TransferToFragment's user list and
 * redraws the list. Both kinds run the same steps: clear every flag, set the tapped item's flag,
 * then refresh the whole adapter.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvetix.haotk.model.resp.TransferUserActivityBean;
import com.fenvetix.haotk.ui.home.terminal.TransferToFragment;
import com.velrorio.base.customview.loadmorerecyclerview.LoadMoreRecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class TransferUserSelectClick implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object item;

    public TransferUserSelectClick(int kind, Object target, Object item) {
        this.kind = kind;
        this.target = target;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // With a null or empty list nothing changes, not even the tapped item's flag. The
                // tapped bean is set after the loop, so it stays checked even though the loop
                // cleared it; e.g. with A checked, tapping B leaves only B checked.
                if (((TransferToFragment)target).getUserList() != null && ((TransferToFragment)target).getUserList().size() > 0) {
                    for (TransferUserActivityBean bean : ((TransferToFragment)target).getUserList()) {
                        bean.setIsChecked(false);
                    }
                    ((TransferUserActivityBean)item).setIsChecked(true);
                    LoadMoreRecyclerView recyclerView = ((TransferToFragment)target).getMBinding().recyclerView;
                    Intrinsics.checkNotNullExpressionValue(recyclerView, "mBinding.recyclerView");
                    // The adapter must already be attached; checkNotNull throws otherwise.
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    Intrinsics.checkNotNull(adapter);
                    // A full refresh is used because the previously checked row may be anywhere in
                    // the list.
                    adapter.notifyDataSetChanged();
                    break;
                }
                break;
            case 1:
                if (((TransferToFragment)target).getUserList() != null && ((TransferToFragment)target).getUserList().size() > 0) {
                    for (TransferUserActivityBean bean : ((TransferToFragment)target).getUserList()) {
                        bean.setIsChecked(false);
                    }
                    ((TransferUserActivityBean)item).setIsChecked(true);
                    LoadMoreRecyclerView recyclerView = ((TransferToFragment)target).getMBinding().recyclerView;
                    Intrinsics.checkNotNullExpressionValue(recyclerView, "mBinding.recyclerView");
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    Intrinsics.checkNotNull(adapter);
                    adapter.notifyDataSetChanged();
                    break;
                }
                break;
            default:
                // Other kinds throw a NullPointerException.
                throw null;
        }
    }

}
