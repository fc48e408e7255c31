/*
 * Turns values fixed at build time into one of three OAuth2 token form requests, posts it, and
 * returns status, body and content type as an OAuthResponse. The two Builder constructors fill
 * different fields: the client one sets the secret and site used by requestAccessTokenApi and
 * refreshAccessToken, and the login one sets username, password and isMsg for requestAccessToken,
 * which gets its url as an argument. All three end in post, which runs the call synchronously on
 * the held OkHttpClient.
 */
package com.fenvetix.wtb.auth2;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OAuth2 token client: posts the token form (password, client-credentials or refresh-token grant)
 * with the given OkHttpClient and wraps the answer in an OAuthResponse. Calls block, so they run
 * off the main thread.
 */
public class OAuth2Client {

    private final String username;
    private final String password;
    private final String clientId;
    private final String clientSecret;
    private final String site;
    private final String isMsg;
    private final String grantType;
    private final String scope;
    private final OkHttpClient okHttpClient;

    private OAuth2Client(Builder builder) {
        this.username = builder.username;
        this.password = builder.password;
        this.clientId = builder.clientId;
        this.clientSecret = builder.clientSecret;
        this.site = builder.site;
        this.isMsg = builder.isMsg;
        this.grantType = builder.grantType;
        this.scope = builder.scope;
        // A client from the builder is used as is, with its own interceptors and timeouts;
        // otherwise each OAuth2Client makes a default one.
        this.okHttpClient = builder.okHttpClient != null ? builder.okHttpClient : new OkHttpClient();
    }

    /** Password grant (the login form) posted to the given token url. */
    public OAuthResponse requestAccessToken(String tokenUrl) throws IOException {
        // Builder grantType overrides "password"; scope goes in only when set and isMsg only when
        // non-empty.
        FormBody.Builder form = new FormBody.Builder()
                .add("grant_type", grantType != null ? grantType : "password")
                .add("username", username)
                .add("password", password)
                .add("client_id", clientId);
        if (scope != null) {
            form.add("scope", scope);
        }
        if (isMsg != null && !isMsg.isEmpty()) {
            form.add("isMsg", isMsg);
        }
        return post(tokenUrl, form);
    }

    /** Client-credentials grant against the site's token endpoint. */
    public OAuthResponse requestAccessTokenApi() throws IOException {
        FormBody.Builder form = new FormBody.Builder()
                .add("grant_type", grantType != null ? grantType : "client_credentials")
                .add("client_id", clientId)
                .add("client_secret", clientSecret);
        if (scope != null) {
            form.add("scope", scope);
        }
        // site is joined without a separator, so it must end with a slash; a site ending in
        // "/api/" posts to "/api/oauth/token".
        return post(site + "oauth/token", form);
    }

    /** Refresh-token grant against the site's token endpoint. */
    public OAuthResponse refreshAccessToken(String refreshToken) throws IOException {
        // The grant type is fixed here, so the builder's grantType and scope are not used; a null
        // refresh token is sent as an empty value.
        FormBody.Builder form = new FormBody.Builder()
                .add("grant_type", "refresh_token")
                .add("refresh_token", refreshToken != null ? refreshToken : "")
                .add("client_id", clientId)
                .add("client_secret", clientSecret);
        return post(site + "oauth/token", form);
    }

    private OAuthResponse post(String url, FormBody.Builder form) throws IOException {
        Request request = new Request.Builder().url(url).post(form.build()).build();
        // execute blocks until the answer arrives and throws IOException on network failure; an
        // error status is not thrown but returned in OAuthResponse. The response is closed after
        // the body is read.
        try (Response response = okHttpClient.newCall(request).execute()) {
            // A missing body becomes an empty string, which OAuthResponse then treats as non-JSON.
            String body = response.body() != null ? response.body().string() : "";
            String contentType = response.header("Content-Type");
            return new OAuthResponse(response.code(), body, contentType);
        }
    }

    public static class Builder {
        private String username;
        private String password;
        private String clientId;
        private String clientSecret;
        private String site;
        private String isMsg;
        private String grantType;
        private String scope;
        private OkHttpClient okHttpClient;

        /** Client credentials and the site whose "oauth/token" answers. */
        public Builder(String clientId, String clientSecret, String site) {
            this.clientId = clientId;
            this.clientSecret = clientSecret;
            this.site = site;
        }

        /** The user's login: phone and (encrypted) password or SMS code, with isMsg "true" for the code. */
        public Builder(String username, String password, String clientId, String isMsg) {
            this.username = username;
            this.password = password;
            this.clientId = clientId;
            this.isMsg = isMsg;
        }

        public Builder grantType(String grantType) {
            this.grantType = grantType;
            return this;
        }

        public Builder scope(String scope) {
            this.scope = scope;
            return this;
        }

        public Builder okHttpClient(OkHttpClient okHttpClient) {
            this.okHttpClient = okHttpClient;
            return this;
        }

        /**
         * Values are copied into final fields, so builder changes after build do not reach the
         * client.
         */
        public OAuth2Client build() {
            return new OAuth2Client(this);
        }
    }
}
