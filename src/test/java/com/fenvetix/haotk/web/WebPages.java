/*
 * Steps the web tests share, each run after WebFragmentTest's setup. toLogin accepts the agreement
 * on the current WelcomeFragment and returns the LoginFragment that follows. signIn logs the first
 * seeded agent in by posting the app's OAuth password form to the server with OkHttp, then keeps
 * the token and phone in UserSession. Answer stands in for a DSBridge completion handler and
 * records every value a bridge method returns.
 */
package com.fenvetix.haotk.web;

import app.async.ActivityHolder;
import app.login.callbacks.AgreementCallback;
import com.fenvetix.haotk.R;
import com.fenvetix.haotk.Screens;
import com.fenvetix.haotk.dailog.AgreementDialog;
import com.fenvetix.haotk.ui.login.LoginFragment;
import com.fenvetix.haotk.ui.login.WelcomeFragment;

import org.json.JSONObject;

import app.async.UserSession;
import backend.BackendServer;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.util.ArrayList;
import java.util.List;

import wendu.dsbridge.CompletionHandler;

/** Steps the web tests share: the way to the login screen, and a page's bridge calls. */
final class WebPages {
    private WebPages() {
    }

    /** Behind the start's signature check (as WelcomeStartTest): agreement accepted → LoginFragment. */
    static LoginFragment toLogin() throws Exception {
        // Throws ClassCastException if the start screen is not yet current.
        WelcomeFragment welcome = (WelcomeFragment) ActivityHolder.INSTANCE.getCurrentFragment();
        welcome.setAgreementDialog(new AgreementDialog());
        // The callback is set before show(), so that the OK click reaches the welcome fragment,
        // which moves on to login.
        welcome.getAgreementDialog().listener = new AgreementCallback(welcome);
        welcome.getAgreementDialog().show(welcome.getParentFragmentManager(), "agreementDialog");
        Screens.run(300);
        welcome.getAgreementDialog().requireView().findViewById(R.id.btn_ok).performClick();
        Screens.run(1500);
        return (LoginFragment) ActivityHolder.INSTANCE.getCurrentFragment();
    }

    /**
     * Signs the seeded agent in at the stand-in's OAuth endpoint, as the app's password login does
     * (the password DES-encrypted with the app's key), and keeps the access token in the session.
     */
    static String signIn(BackendServer server) throws Exception {
        // The first entry of the server's "agents" array is the agent that every signed-in test
        // uses.
        JsonObject agent = server.data.getAsJsonArray("agents").get(0).getAsJsonObject();
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        // DESKeySpec uses the first 8 bytes of the key text. With PKCS5 padding, a 7-byte password
        // gives one 8-byte block (16 hex digits) and an 8-byte password gives two blocks (32 hex
        // digits).
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(server.passwordKeyHex.getBytes(StandardCharsets.UTF_8))));
        StringBuilder hex = new StringBuilder();
        for (byte b : cipher.doFinal(agent.get("password").getAsString().getBytes(StandardCharsets.UTF_8))) {
            // %02x writes a byte as two lowercase hex digits, and a negative byte as its unsigned
            // value, e.g. -1 gives "ff".
            hex.append(String.format("%02x", b));
        }
        FormBody form = new FormBody.Builder().add("client_id", "haotk").add("grant_type", "password")
                .add("username", agent.get("phone").getAsString()).add("password", hex.toString()).build();
        // try-with-resources closes the response. getString throws if the reply has no
        // access_token, for example after a rejected password, so a failed login stops the test
        // here.
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(System.getProperty("haotk.server") + "auth/oauth/token").post(form).build()).execute()) {
            String token = new JSONObject(response.body().string()).getString("access_token");
            UserSession.userInfo.setAccessToken(token);
            // The phone is kept as well, since the issued temporary token is checked against it.
            UserSession.userInfo.setTelePhone(agent.get("phone").getAsString());
            return token;
        }
    }

    /** A page's call through DSBridge: the completion handler records the answers. */
    static final class Answer implements CompletionHandler<Object> {
        /**
         * Every answer is kept in the order it arrives, so the values can be read one after
         * another.
         */
        final List<Object> values = new ArrayList<>();

        @Override
        public void complete(Object retValue) {
            values.add(retValue);
        }

        @Override
        public void complete() {
            // complete() with no value is recorded as null, so it reads the same as a missing
            // answer in last().
            values.add(null);
        }

        @Override
        public void setProgressData(Object value) {
            values.add(value);
        }

        Object last() {
            // Gives null when nothing has been answered yet.
            return values.isEmpty() ? null : values.get(values.size() - 1);
        }
    }
}
