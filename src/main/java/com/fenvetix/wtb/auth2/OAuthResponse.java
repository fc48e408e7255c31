/*
 * Wraps one token answer and parses its body once with org.json at construction; the token and
 * error getters read that parsed object, while getJson parses the raw body again with Gson. A body
 * that is not a JSON object leaves the parsed object null, so the getters return null instead of
 * throwing.
 */
package com.fenvetix.wtb.auth2;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The token endpoint's answer: the tokens on success (HTTP 2xx), an OAuthError otherwise, and the
 * raw body either way.
 */
public class OAuthResponse {

    private final int code;
    private final String body;
    private final String contentType;
    private final JSONObject jsonBody;

    public OAuthResponse(int code, String body, String contentType) {
        this.code = code;
        this.body = body;
        this.contentType = contentType;
        JSONObject parsed = null;
        try {
            parsed = new JSONObject(body);
        } catch (JSONException ignored) {
        }
        this.jsonBody = parsed;
    }

    public boolean isSuccessful() {
        // Only the status decides success; e.g. 200 and 299 pass, while 301 and 401 do not,
        // whatever the body says.
        return code >= 200 && code < 300;
    }

    public int getCode() {
        return code;
    }

    public String getBody() {
        return body;
    }

    /** True when the body parses as a JSON object (or the server says it is JSON). */
    public boolean isJsonResponse() {
        // Can be true while the getters return null: a json content type with a body that does not
        // parse.
        return jsonBody != null || (contentType != null && contentType.contains("json"));
    }

    /** The body as a Gson object, or null when it is not JSON. */
    public JsonObject getJson() {
        return jsonBody == null ? null : JsonParser.parseString(body).getAsJsonObject();
    }

    public String getAccessToken() {
        return jsonBody == null ? null : jsonBody.optString("access_token", null);
    }

    public String getRefreshToken() {
        return jsonBody == null ? null : jsonBody.optString("refresh_token", null);
    }

    /** The OAuth error fields of a failed answer; empty fields when the body has none. */
    public OAuthError getOAuthError() {
        if (jsonBody == null) {
            return new OAuthError(null, null);
        }
        return new OAuthError(jsonBody.optString("error", null), jsonBody.optString("error_description", null));
    }
}
