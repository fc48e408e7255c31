/*
 * Walks the personal and enterprise certification forms under Robolectric. confirmPrompt marks the
 * agent's realNameStatus INIT, starts the app to its home through AppStart's mainScreen and
 * confirms the real-name dialog, leaving IDFragment or IDQYFragment as the current fragment.
 * photograph drives the picture chooser and a CameraActivity built from the requested intent,
 * handing its result back to main so the recognised values land in the form. Each test then fills
 * the bank card, picks a city and branch and submits, reading back what the server stored under
 * certifications and the agent's new status.
 */
package com.fenvetix.haotk.ui.id;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.async.ActivityHolder;
import app.databinding.BankCardFormBinding;
import app.databinding.DetailFormBinding;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.fenvetix.haotk.AppStart;
import com.fenvetix.haotk.Screens;
import com.fenvetix.haotk.ui.IDFragment;
import com.fenvetix.haotk.ui.IDQYFragment;
import com.fenvetix.haotk.ui.home.BankBranchFragment;
import com.fenvetix.haotk.ui.main.MainFragment;
import com.fenvetix.haotk.ui.home.HomeFragment;
import com.fenvetix.haotk.ui.home.HomePagerFragment;
import com.fenvetix.haotk.R;
import androidx.fragment.app.DialogFragment;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Certification, opened by home's real-name prompt for an agent not yet certified. */
@RunWith(RobolectricTestRunner.class)
public class IdCertificationTest extends AppStart {
    /**
     * Granted on the application's shadow before every test, so the picture flows run with CAMERA
     * and READ_EXTERNAL_STORAGE already held.
     */
    @Before
    public void permissions() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Welcome, behind the signature check the auto-login's home. */
    private void home() throws Exception {
        mainScreen();
    }

    /** Home with the real-name prompt of this tag ("realName", "realNameQY"), confirmed. */
    private void confirmPrompt(String tag) throws Exception {
        // Set before home() so the first dashboard load raises the prompt; a caller that set
        // agentNature ENTERPRISE gets the "realNameQY" tag instead of "realName".
        agent().addProperty("realNameStatus", "INIT");
        home();
        // The activity's first fragment is MainFragment; its first tab is HomeFragment, and that
        // tab's first pager page owns the prompt.
        MainFragment screen = (MainFragment) main.get().getSupportFragmentManager().getFragments().get(0);
        HomePagerFragment page = (HomePagerFragment) ((HomeFragment) screen.getTabFragments().get(0)).getPagerFragments().get(0);
        ((DialogFragment) page.getParentFragmentManager().findFragmentByTag(tag)).requireView().findViewById(R.id.tv_next).performClick();
        Screens.run(1000);
    }

    private IDFragment idPage() throws Exception {
        confirmPrompt("realName");
        return (IDFragment) ActivityHolder.INSTANCE.getCurrentFragment();
    }

    /**
     * Returns the live object inside server.data, so a property added here changes what the server
     * answers on its next request.
     */
    private JsonObject agent() {
        return server.data.getAsJsonObject("homeAgents").getAsJsonObject("13800000001").getAsJsonObject("agent");
    }

    /** Taps a picture, chooses "拍照"; the camera screen stand-in takes the picture and returns. */
    private void photograph(View picture) throws Exception {
        picture.performClick();
        Screens.run(300);
        // The chooser's positive action is the "拍照" choice that leads to the camera request.
        DialogActionExtKt.getActionButton((MaterialDialog) Screens.dialog(), WhichButton.POSITIVE).performClick();
        Screens.run(300);
        ShadowActivity activity = shadowOf(main.get());
        // The form's request for a result; its intent starts CameraActivity, whose result code and
        // intent are delivered back to main as that request's answer.
        Intent camera = activity.getNextStartedActivityForResult().intent;
        ActivityController<CameraActivity> shot = Robolectric.buildActivity(CameraActivity.class, camera).setup();
        activity.receiveResult(camera, shadowOf(shot.get()).getResultCode(), shadowOf(shot.get()).getResultIntent());
        // The camera activity is closed once its result is handed over; the long wait lets
        // recognition fill the form.
        shot.close();
        Screens.run(1500);
    }

    /** Picks the first city of the province picker shown on the screen. */
    private void pickCity() throws Exception {
        // The picker is searched from the activity's content root because it is not reached
        // through a fragment tag.
        ViewGroup content = main.get().findViewById(android.R.id.content);
        clickText(content, "确定");
        Screens.run(300);
    }

    /**
     * Depth-first in child order: the first TextView whose text equals the given text and that has
     * a click listener is clicked, and true stops the search; a matching label without a listener
     * is passed over.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.hasOnClickListeners()) {
            view.performClick();
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Takes the first entry of the latest toast and strips the "text: " prefix that Screens.texts
     * puts before each text; throws if no toast has been shown.
     */
    private static String toast() {
        return Screens.texts(ShadowToast.getLatestToast().getView()).get(0).replace("text: ", "");
    }

    @Test
    public void theIdPhotosFillNameAndNumberAndTheCertificationIsSubmitted() throws Exception {
        IDFragment page = idPage();
        // As the checks below show, securityQuestionArrow and clearIcon take the two ID pictures,
        // phoneInput receives the name, nameInput the ID number, submitIcon the city,
        // creditCardExpiry the branch, and useStatementAddress submits.
        BankCardFormBinding b = page.getMBinding();
        // the recognition fills the name and the ID number from the front
        photograph(b.securityQuestionArrow);
        assertEquals("张三", b.phoneInput.getText().toString());
        assertEquals("110101199001011234", b.nameInput.getText().toString());
        photograph(b.clearIcon);

        // Typed with spaces; the server receives 6222021234567890 with them removed.
        b.cardNumberInput.setText("6222 0212 3456 7890");
        b.submitIcon.performClick();
        pickCity();
        // The field shows province and city separated by a space; the server later gets the city
        // code 110100.
        assertEquals("北京市 北京市", b.submitIcon.getText().toString());
        // the branch screen lists the city's branches; a search narrows them, a tap returns one
        b.creditCardExpiry.performClick();
        Screens.run(1500);
        BankBranchFragment branches = (BankBranchFragment) ActivityHolder.INSTANCE.getCurrentFragment();
        assertTrue(Screens.texts(branches.requireView()).containsAll(List.of("text: 中国工商银行北京西单支行", "text: 中国建设银行北京朝阳支行")));
        branches.getMBinding().etQuery.setText("工商");
        // The search runs on the editor's IME_ACTION_SEARCH, not on typing; afterwards only the
        // two names containing the query remain.
        branches.getMBinding().etQuery.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.run(1500);
        List<String> found = Screens.texts(branches.getMBinding().recyclerView);
        assertEquals(List.of("text: 中国工商银行北京西单支行", "text: 中国工商银行北京朝阳支行"), found);
        // Child 1 is the second match; its name fills creditCardExpiry and its bank number
        // 102100000029 is sent as branchBankNo.
        branches.getMBinding().recyclerView.getChildAt(1).performClick();
        Screens.run(1000);
        assertTrue(ActivityHolder.INSTANCE.getCurrentFragment() instanceof IDFragment);
        assertEquals("中国工商银行北京朝阳支行", b.creditCardExpiry.getText().toString());

        b.useStatementAddress.performClick();
        Screens.run(1500);
        JsonObject sent = server.data.getAsJsonObject("certifications").getAsJsonObject("13800000001");
        assertEquals("张三", sent.get("bankAccountName").getAsString());
        assertEquals("110101199001011234", sent.get("identityNo").getAsString());
        assertEquals("6222021234567890", sent.get("bankAccountNo").getAsString());
        assertEquals("102100000029", sent.get("branchBankNo").getAsString());
        assertEquals("110100", sent.get("cityCode").getAsString());
        assertEquals("SUCCESS", agent().get("realNameStatus").getAsString());
        // After a successful submission the page is popped, so it is either being removed or
        // already detached.
        assertTrue(page.isRemoving() || !page.isAdded());
    }

    @Test
    public void anEmptyFormIsRefusedWithTheCodesOwnMessagesAndABranchWaitsForACity() throws Exception {
        BankCardFormBinding b = idPage().getMBinding();
        // With nothing filled, validation stops at the first missing field, the name, and only
        // shows a toast.
        b.useStatementAddress.performClick();
        assertEquals("请输入姓名", toast());
        // Choosing a branch before a city shows a toast and keeps IDFragment current.
        b.creditCardExpiry.performClick();
        Screens.run(300);
        assertEquals("请选择开户行城市", toast());
        assertTrue(ActivityHolder.INSTANCE.getCurrentFragment() instanceof IDFragment);
        // None of the refused actions reached the server's personal certification endpoint.
        assertTrue(!server.requests().contains("PUT gateway/htkuser/agent/auth/personal"));
    }

    @Test
    public void theEnterpriseDocumentsFillTheFormAndTheCertificationIsSubmitted() throws Exception {
        // Set before confirmPrompt so INIT with ENTERPRISE raises "realNameQY" and opens
        // IDQYFragment.
        agent().addProperty("agentNature", "ENTERPRISE");
        confirmPrompt("realNameQY");
        IDQYFragment page = (IDQYFragment) ActivityHolder.INSTANCE.getCurrentFragment();
        DetailFormBinding b = page.getMBinding();
        // the licence gives the company, its code and its end date; the permit is only uploaded
        photograph(b.clearCcvIcon);
        assertEquals("北京好通科技有限公司", b.mCvvInput.getText().toString());
        assertEquals("91110102MA01ABCD2X", b.nameInput.getText().toString());
        assertEquals("2038-05-09", b.useStatementAddress.getText().toString());
        // After clearPhoneIcon the name appears in mNumberInput; after clearAccountIcon the ID's
        // end date appears in statementCityHint.
        photograph(b.clearCvvIcon);
        photograph(b.clearPhoneIcon);
        assertEquals("张三", b.mNumberInput.getText().toString());
        photograph(b.clearAccountIcon);
        // the ID's end date from its back; "长期有效" instead for the licence
        assertEquals("2036-03-01", b.statementCityHint.getText().toString());
        // centText switches the licence to long-term: the server gets 99991231 as
        // businessLicenseExpired, not 2038-05-09, while the ID's 2036-03-01 is sent as 20360301
        // without dashes.
        b.centText.performClick();

        b.cardNumberInput.setText("6222021234567890");
        b.othersValue.performClick();
        pickCity();
        b.cardNumberInputHint.performClick();
        Screens.run(1500);
        ((BankBranchFragment) ActivityHolder.INSTANCE.getCurrentFragment()).getMBinding().recyclerView.getChildAt(0).performClick();
        Screens.run(1000);
        // cardNumberValue submits the enterprise form.
        b.cardNumberValue.performClick();
        Screens.run(1500);
        JsonObject sent = server.data.getAsJsonObject("certifications").getAsJsonObject("13800000001");
        assertEquals("北京好通科技有限公司", sent.get("businessLicenseName").getAsString());
        assertEquals("99991231", sent.get("businessLicenseExpired").getAsString());
        assertEquals("20360301", sent.get("identityNoExpired").getAsString());
        assertEquals("102100000012", sent.get("branchBankNo").getAsString());
        assertTrue(page.isRemoving() || !page.isAdded());
    }
}
