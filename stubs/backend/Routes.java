package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/** The endpoints of the back-end stand-in, grouped by the app's areas. */
final class Routes {
    private static final SecureRandom RANDOM = new SecureRandom();

    private Routes() {
    }

    static void register(BackendServer s) {
        // version check: the latest version of the app type; an older one gets the update's mode
        s.route("GET", "gateway/htkuser/app/version/info", call -> {
            JsonObject latest = s.data.getAsJsonObject("appVersion");
            JsonObject reply = latest.deepCopy();
            if (compareVersions(latest.get("version").getAsString(), call.query.getOrDefault("version", "")) <= 0) {
                reply.addProperty("isForce", "0");
            }
            return BackendServer.Reply.ok(reply);
        });

        // OAuth token: the password grant with the DES-encrypted password or an SMS code, and
        // the refresh grant
        BackendServer.Route token = call -> {
            java.util.Map<String, String> form = call.form();
            if (!"haotk".equals(form.get("client_id"))) return oauthError(401, "invalid_client", "客户端认证失败");
            if ("refresh_token".equals(form.get("grant_type"))) {
                String phone = s.refreshTokens.remove(String.valueOf(form.get("refresh_token")));
                return phone == null ? oauthError(400, "invalid_grant", "登录已失效，请重新登录") : issue(s, phone);
            }
            String phone = form.get("username");
            JsonObject agent = agent(s, phone);
            if (agent == null) return oauthError(400, "invalid_grant", "用户不存在");
            boolean ok;
            if ("true".equals(form.get("isMsg"))) {
                ok = form.get("password") != null && form.get("password").equals(s.smsCodes.remove(phone + ":LOGIN"));
            } else {
                ok = agent.get("password").getAsString().equals(decrypt(s.passwordKeyHex, form.get("password")));
            }
            return ok ? issue(s, phone) : oauthError(400, "invalid_grant", "用户名或密码错误");
        };
        s.route("POST", "api/oauth/token", token);
        s.route("POST", "auth/oauth/token", token);

        // the gateway's token endpoint, where the session's refresher posts: only the refresh
        // grant, judged by the refresh token alone (the refresher sends no client of the app's)
        s.route("POST", "gateway/oauth/token", call -> {
            java.util.Map<String, String> form = call.form();
            // the client grant the app takes a web-page token with (TokenFetchTask): the app's client only, tied to no agent
            if ("client_credentials".equals(form.get("grant_type")) && "YOUR_CLIENT_ID".equals(form.get("client_id"))) return issue(s, "");
            if (!"refresh_token".equals(form.get("grant_type"))) return oauthError(400, "unsupported_grant_type", "不支持的授权类型");
            String phone = s.refreshTokens.remove(String.valueOf(form.get("refresh_token")));
            return phone == null ? oauthError(400, "invalid_grant", "登录已失效，请重新登录") : issue(s, phone);
        });

        // SMS codes for logging in and for a forgotten password
        s.route("POST", "gateway/htkuser/agent/sms/login", call -> sendCode(s, call.json(), "LOGIN"));
        s.route("POST", "gateway/htkuser/agent/sms/forget", call -> sendCode(s, call.json(), "FORGET"));
        s.route("PUT", "gateway/htkuser/user/operator/password/forget", call -> {
            JsonObject body = call.json();
            String phone = str(body, "phoneNo");
            JsonObject agent = agent(s, phone);
            if (agent == null) return BackendServer.Reply.error(400, "用户不存在");
            if (!str(body, "checkCode").equals(s.smsCodes.get(phone + ":FORGET"))) {
                return BackendServer.Reply.error(400, "验证码错误");
            }
            s.smsCodes.remove(phone + ":FORGET");
            agent.addProperty("password", str(body, "password"));
            return BackendServer.Reply.ok(new JsonObject());
        });
    }

    static JsonObject agent(BackendServer s, String phone) {
        for (JsonElement e : s.data.getAsJsonArray("agents")) {
            if (e.getAsJsonObject().get("phone").getAsString().equals(phone)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Dotted versions ("1.4.8") compared part by part as numbers; a missing part counts 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? number(x[i]) : 0, i < y.length ? number(y[i]) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    private static int number(String part) {
        return part.matches("\\d+") ? Integer.parseInt(part) : 0;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static BackendServer.Reply sendCode(BackendServer s, JsonObject body, String type) {
        String phone = str(body, "phoneNo");
        if (agent(s, phone) == null) return BackendServer.Reply.error(400, "该手机号未注册");
        s.smsCodes.put(phone + ":" + type, String.format("%06d", RANDOM.nextInt(1_000_000)));
        return BackendServer.Reply.ok(new JsonObject());
    }

    private static BackendServer.Reply issue(BackendServer s, String phone) {
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        s.tokens.put(access, phone);
        s.refreshTokens.put(refresh, phone);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", access);
        o.addProperty("refresh_token", refresh);
        o.addProperty("token_type", "bearer");
        // lifetime in seconds: the seed's "tokenLifetime" if a test sets one
        o.addProperty("expires_in", s.data.has("tokenLifetime") ? s.data.get("tokenLifetime").getAsLong() : 7200);
        o.addProperty("scope", "all");
        return BackendServer.Reply.ok(o);
    }

    private static BackendServer.Reply oauthError(int status, String error, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("error_description", description);
        o.addProperty("msg", description);
        return new BackendServer.Reply(status, o.toString());
    }

    /** Undoes the app's password encryption: DES/ECB/PKCS5 under the key's bytes, sent as hex. */
    static String decrypt(String key, String hex) {
        if (hex == null || hex.isEmpty() || hex.length() % 2 != 0) return null;
        try {
            byte[] data = new byte[hex.length() / 2];
            for (int i = 0; i < data.length; i++) data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
            return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
