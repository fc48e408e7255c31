/*
 * Turns a click on an activity-log row into a non-cancelable MaterialDialog showing text taken
 * from one log record. The constructor stores a mode, a TerminalActivityQueryFragment.LogBinder
 * and an ActivityLogBean.RecordsBean as plain Objects. onClick casts them back, gets the Context
 * and FragmentActivity through the binder's fragment, and builds the dialog. Both modes differ
 * only in title and in which record field fills the message.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.lifecycle.LifecycleExtKt;
import com.baidu.ocr.ui.util.DimensionUtil;
import com.fenvetix.haotk.model.resp.ActivityLogBean;
import com.fenvetix.haotk.ui.home.terminal.TerminalActivityQueryFragment;

/** Shows the failure reason (mode 0) or the change remark (mode 1) of an activity log record. */
public final class ActivityLogDetailClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick; only 0 and 1 are handled.
     */
    public final int mode;
    /**
     * Must be a TerminalActivityQueryFragment.LogBinder, or the casts in onClick throw
     * ClassCastException.
     */
    public final Object fragment;
    /**
     * Must be an ActivityLogBean.RecordsBean; it supplies the message text.
     */
    public final Object data;

    @Override
    public final void onClick(View view) {
        // Taken from the binder's fragment at click time, so the fragment must still be attached
        // to give a non-null Context.
        Context context;
        switch (this.mode) {
            case 0:
                context = ((TerminalActivityQueryFragment.LogBinder) fragment).getFragment().getContext();
                MaterialDialog dialog = new MaterialDialog(context, MaterialDialog.getDEFAULT_BEHAVIOR());
                dialog.title(null, "失败原因");
                ActivityLogBean.RecordsBean recordsBean = (ActivityLogBean.RecordsBean) data;
                dialog.message(null, recordsBean.getReason(), null);
                Context context3 = ((TerminalActivityQueryFragment.LogBinder) fragment).getFragment().getContext();
                String str = "确认";
                // Resource colors are resolved per Context, so the button color follows the
                // fragment's current theme and resources.
                int color = context3.getResources().getColor(2131034441);
                SpannableString spannableString = new SpannableString(str);
                // The span runs from 0 to the text length, so the whole button label gets the
                // color.
                spannableString.setSpan(new ForegroundColorSpan(color), 0, spannableString.length(), 34);
                dialog.positiveButton(null, spannableString, null);
                FragmentActivity activity = ((TerminalActivityQueryFragment.LogBinder) fragment).getFragment().getActivity();
                // Binds the dialog to the activity's lifecycle so it is dismissed when the
                // activity is destroyed instead of leaking its window.
                LifecycleExtKt.lifecycleOwner(dialog, activity);
                // DimensionUtil.dpToPx turns 2 dp into pixels for the current screen density.
                dialog.cornerRadius((float) DimensionUtil.dpToPx(2), null);
                // Back press and outside taps do not close it; only the confirm button does.
                dialog.cancelable(false);
                dialog.show();
                return;
            case 1:
                context = ((TerminalActivityQueryFragment.LogBinder) fragment).getFragment().getContext();
                MaterialDialog dialog2 = new MaterialDialog(context, MaterialDialog.getDEFAULT_BEHAVIOR());
                dialog2.title(null, "活动变更");
                ActivityLogBean.RecordsBean recordsBean2 = (ActivityLogBean.RecordsBean) data;
                dialog2.message(null, recordsBean2.getRemark(), null);
                Context context2 = ((TerminalActivityQueryFragment.LogBinder) fragment).getFragment().getContext();
                String str2 = "确认";
                int color2 = context2.getResources().getColor(2131034441);
                SpannableString spannableString2 = new SpannableString(str2);
                spannableString2.setSpan(new ForegroundColorSpan(color2), 0, spannableString2.length(), 34);
                dialog2.positiveButton(null, spannableString2, null);
                FragmentActivity activity2 = ((TerminalActivityQueryFragment.LogBinder) fragment).getFragment().getActivity();
                LifecycleExtKt.lifecycleOwner(dialog2, activity2);
                dialog2.cornerRadius((float) DimensionUtil.dpToPx(2), null);
                dialog2.cancelable(false);
                dialog2.show();
                return;
            default:
                // Any mode other than 0 or 1 throws a NullPointerException.
                throw null;
        }
    }

    /**
     * Arguments are stored as given and cast only when clicked, so wrong types fail on the click,
     * not here.
     */
    public ActivityLogDetailClickListener(int i, Object obj, Object obj2) {
        this.mode = i;
        this.fragment = obj;
        this.data = obj2;
    }
}
