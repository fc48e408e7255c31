/*
 * Handles a click on one option of a MaterialDialog shown by WebAchiveFragment. It passes the
 * stored fragment and path String to a static WebAchiveFragment method, showFileChooser for mode 0
 * or startFilePicker for mode 1, then dismisses the dialog.
 */
package unnamed;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import com.velrorio.base.WebAchiveFragment;

/** Click handler for the WebAchiveFragment choice dialog; {@code mode} selects the action. */
public final class WebArchiveClickListener implements View.OnClickListener {
    public final int mode;
    public final Object fragment;
    public final Object path;
    public final Object dialog;

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        if (i == 0) {
            // The path field is cast to String, so it must be a String or null.
            WebAchiveFragment.showFileChooser((WebAchiveFragment) this.fragment, (String) this.path);
            ((MaterialDialog) this.dialog).dismiss();
        } else if (i == 1) {
            WebAchiveFragment.startFilePicker((WebAchiveFragment) this.fragment, (String) this.path);
            ((MaterialDialog) this.dialog).dismiss();
        } else {
            // Any mode other than 0 or 1 throws a NullPointerException.
            throw null;
        }
    }

    /**
     * All three objects are cast only when clicked, so wrong types fail there.
     */
    public WebArchiveClickListener(int i, Object obj, Object obj2, Object obj3) {
        this.mode = i;
        this.fragment = obj;
        this.path = obj2;
        this.dialog = obj3;
    }
}
