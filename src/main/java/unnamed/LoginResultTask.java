/*
 * Runs one step of the login flow, chosen by kind: kind 0 creates the loading dialog, kind 1
 * finishes a successful login, kind 2 reports an OAuth error and kind 3 reports a failed request.
 * Target is the LoginFragment for kinds 0, 1 and 3 and the OAuthError for kind 2; payload changes
 * with the kind too. Each message reaches the user as a toast on the current activity from
 * ActivityHolder. Any throwable leaves run() unwrapped.
 */
package unnamed;

import app.params.Placeholder;
import app.async.ActivityHolder;
import app.async.RxEventBus;
import app.async.SubjectEmitTask;
import app.async.ToastManager;
import app.async.UserSession;
import app.prefs.crypto.EncryptedPreferences;
import app.prefs.AppPrefs;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.CheckBox;

import androidx.fragment.app.FragmentActivity;

import com.fenvetix.haotk.ui.login.LoginFragment;
import com.fenvetix.haotk.ui.main.MainActivity;
import com.fenvetix.wtb.auth2.OAuthError;
import com.fenvetix.wtb.auth2.OAuthResponse;
import com.velrorio.base.dialog.DialogUtil;
import com.umeng.analytics.MobclickAgent;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import me.yokeyword.fragmentation.SupportActivity;

import org.json.JSONObject;

public final class LoginResultTask implements Runnable {
    public final int kind;
    public final Object target;
    /**
     * Per kind: a Ref.ObjectRef to fill (0), the phone number string (1), the OAuthResponse (2) or
     * the Exception (3).
     */
    public final Object payload;

    public LoginResultTask(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        try {
            switch (this.kind) {
                // The dialog is written into the shared reference rather than returned, since
                // run() returns nothing; code holding the same ObjectRef sees the dialog
                // afterwards.
                case 0:
                    ((Ref.ObjectRef) this.payload).element = DialogUtil.getLoadingDialog(((LoginFragment) this.target).getFragmentManager());
                    break;
                case 1:
                    UserSession holder = UserSession.INSTANCE;
                    UserSession.userInfo.setLoginStatus(true);
                    if (ActivityHolder.INSTANCE.getCurrentActivity() instanceof MainActivity) {
                        RxEventBus bus = RxEventBus.getInstance();
                        Placeholder placeholder = new Placeholder();
                        Objects.requireNonNull(bus);
                        // new Handler() binds to the calling thread's Looper, so this branch needs
                        // a Looper thread; the event task then runs 500 ms later on that thread.
                        new Handler().postDelayed(new SubjectEmitTask(bus, placeholder), 500L);
                    }

                    Map<String, String> map = new LinkedHashMap();
                    map.put("haotkAgentNo", " ");
                    MobclickAgent.onEvent(((LoginFragment) this.target).getContext(), "haotkLogin", map);
                    //登录成功,如果保存被选中,存储号码
                    CheckBox saveCheckBox = ((LoginFragment) this.target).getMBinding().rememberCheckBox;
                    Intrinsics.checkNotNullExpressionValue(saveCheckBox, "mBinding.cbSave");
                    // Checked box: the phone number from payload is saved under "remberPhone".
                    // Unchecked: the "remberPWD" entry is removed and committed synchronously,
                    // while "remberPhone" is left as it was.
                    if (saveCheckBox.isChecked()) {
                        AppPrefs.getInstance().putStringValue("remberPhone", (String) this.payload);
                    } else {
                        //未选中时清除已存储的密码
                        EncryptedPreferences.EncryptedEditor editor = AppPrefs.getInstance().prefs.edit();
                        editor.remove("remberPWD");
                        editor.commit();
                    }

                    // The same check as above, made again after the prefs work: with MainActivity
                    // on top the login fragment is just popped, otherwise MainActivity is launched
                    // and the current activity finished.
                    if (ActivityHolder.INSTANCE.getCurrentActivity() instanceof MainActivity) {
                        ((LoginFragment) this.target).pop();
                    } else {
                        FragmentActivity activity = ((LoginFragment) this.target).getActivity();
                        Intent intent = new Intent(activity, MainActivity.class);
                        Activity activity2 = ((LoginFragment) this.target).getActivity();
                        Intrinsics.checkNotNull(activity2);
                        activity2.startActivity(intent);
                        Activity activity3 = ((LoginFragment) this.target).getActivity();
                        Intrinsics.checkNotNull(activity3);
                        activity3.finish();
                    }

                    break;
                case 2:
                    OAuthError error = (OAuthError) this.target;
                    // A null error or an empty description falls through to the response body
                    // instead.
                    if (error != null && !TextUtils.isEmpty(((OAuthError) this.target).getErrorDescription())) {
                        String description = ((OAuthError) this.target).getErrorDescription();
                        if (!TextUtils.isEmpty(description)) {
                            Intrinsics.checkNotNull(description);
                            SupportActivity topActivity = ActivityHolder.INSTANCE.getCurrentActivity();
                            Intrinsics.checkNotNull(topActivity);
                            ToastManager.INSTANCE.showToast(description, topActivity);
                        }
                    } else {
                        OAuthResponse response = (OAuthResponse) this.payload;
                        Intrinsics.checkNotNullExpressionValue(response, "response");
                        if (!TextUtils.isEmpty(response.getBody())) {
                            OAuthResponse response2 = (OAuthResponse) this.payload;
                            Intrinsics.checkNotNullExpressionValue(response2, "response");
                            if (response2.isJsonResponse()) {
                                OAuthResponse response3 = (OAuthResponse) this.payload;
                                Intrinsics.checkNotNullExpressionValue(response3, "response");
                                String body = response3.getBody();
                                // new JSONObject throws JSONException for a body flagged as JSON
                                // that does not parse; it leaves run() through the catch below.
                                JSONObject json = new JSONObject(body);
                                // optString returns "" rather than null for a missing key, so any
                                // JSON body ends at the break below, with a toast only when
                                // "message" is non-empty; e.g. the body {"code":1} shows no toast.
                                if (json.optString("message") != null) {
                                    String optString = json.optString("message");
                                    if (!TextUtils.isEmpty(optString)) {
                                        Intrinsics.checkNotNull(optString);
                                        SupportActivity topActivity = ActivityHolder.INSTANCE.getCurrentActivity();
                                        Intrinsics.checkNotNull(topActivity);
                                        ToastManager.INSTANCE.showToast(optString, topActivity);
                                    }

                                    break;
                                }
                            }
                        }
                        // Reached when the body is empty or not JSON, giving the generic failure
                        // toast.
                        String failText = "登录失败";
                        if (!TextUtils.isEmpty("登录失败")) {
                            Intrinsics.checkNotNull(failText);
                            SupportActivity topActivity = ActivityHolder.INSTANCE.getCurrentActivity();
                            // Each toast needs a current activity; with none, checkNotNull throws
                            // a NullPointerException.
                            Intrinsics.checkNotNull(topActivity);
                            ToastManager.INSTANCE.showToast(failText, topActivity);
                        }
                    }

                    break;
                case 3:
                    // The failure event is logged before the message is examined, so it is sent
                    // for every exception.
                    MobclickAgent.onEvent(((LoginFragment) this.target).getContext(), "User_Login_Fail");
                    // The error counts as a network problem only when its message contains "Unable
                    // to resolve host" or "Failed to connect to", matched case-sensitively; a null
                    // message or any other text gets the general error toast.
                    if ((((Exception) this.payload).getMessage() == null || !StringsKt.contains(((Exception) this.payload).getMessage(), "Unable to resolve host", false) && !StringsKt.contains(((Exception) this.payload).getMessage(), "Failed to connect to", false)) ? false : true) {
                        if (!TextUtils.isEmpty("请求失败,请检查网络环境")) {
                            String str = "请求失败,请检查网络环境";
                            Intrinsics.checkNotNull(str);
                            SupportActivity topActivity = ActivityHolder.INSTANCE.getCurrentActivity();
                            Intrinsics.checkNotNull(topActivity);
                            ToastManager.INSTANCE.showToast(str, topActivity);
                        }
                        break;
                    } else {
                        if (!TextUtils.isEmpty("其它错误")) {
                            String str = "其它错误";
                            Intrinsics.checkNotNull(str);
                            SupportActivity topActivity = ActivityHolder.INSTANCE.getCurrentActivity();
                            Intrinsics.checkNotNull(topActivity);
                            ToastManager.INSTANCE.showToast(str, topActivity);
                        }
                        break;
                    }
                default:
                    // Any kind outside 0 to 3 throws a NullPointerException, which the catch
                    // passes on unchanged.
                    throw null;
            }
        } catch (Throwable thrown) {
            // rethrow never returns; the throw here only satisfies the compiler, and the original
            // throwable, checked or not, is what escapes.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
