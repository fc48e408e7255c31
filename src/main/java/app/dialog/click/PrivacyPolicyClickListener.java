/*
 * Opens the privacy policy page from an AgreementDialog: builds web-page arguments, shows an
 * AgreementWebFragment in the current activity, then closes the dialog.
 */
package app.dialog.click;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.async.ActivityHolder;
import app.config.ApiService;

import com.fenvetix.haotk.R;
import com.fenvetix.haotk.dailog.AgreementDialog;
import com.fenvetix.haotk.dailog.AgreementWebFragment;

import me.yokeyword.fragmentation.SupportFragment;

public final class PrivacyPolicyClickListener implements View.OnClickListener {

    public final AgreementDialog dialog;
    public final TextView titleView;

    public PrivacyPolicyClickListener(AgreementDialog dialog, TextView titleView) {
        this.dialog = dialog;
        this.titleView = titleView;
    }

    @Override
    public final void onClick(View v) {
        // 隐私政策
        Bundle args = new Bundle();
        // The page title is the text that titleView shows at the moment of the click.
        args.putString("key_web_title", titleView.getText().toString());
        StringBuilder builder = new StringBuilder();
        // No separator is added, so the path joins straight onto whatever the base URL ends with,
        // giving base + "h5/protocol?category=PRIVACY_POLICY".
        args.putString("keyWebUrl",
                builder.append(ApiService.Companion.getEnvironment().getBaseUrl()).append("h5/protocol?category=").append("PRIVACY_POLICY").toString());

        // With no current fragment the page is loaded as the root into fl_container; otherwise it
        // is started from the current fragment with launch mode 1.
        if (ActivityHolder.INSTANCE.getCurrentFragment() == null) {
            AgreementWebFragment fragment = new AgreementWebFragment();
            fragment.setArguments(args);
            ActivityHolder.activity.loadRootFragment(R.id.fl_container, fragment);
        } else {
            SupportFragment current = ActivityHolder.INSTANCE.getCurrentFragment();
            AgreementWebFragment fragment = new AgreementWebFragment();
            fragment.setArguments(args);
            current.start(fragment, 1);
        }
        dialog.dismiss();
    }
}
