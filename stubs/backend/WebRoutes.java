package backend;

import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * The web pages' endpoints of the back-end stand-in: the temporary token a page URL carries, and
 * the calls a page makes through the JavaScript bridge (onAjaxRequest).
 */
final class WebRoutes {
    private WebRoutes() {
    }

    static void register(BackendServer s) {
        // a short-lived token for the agent whose access token the call carries; recorded so a
        // page can be checked against it
        s.route("GET", "gateway/temporary/token", call -> {
            String phone = s.caller(call);
            if (phone == null) return BackendServer.Reply.error(401, "登录已失效，请重新登录");
            String token = UUID.randomUUID().toString().replace("-", "");
            s.data.getAsJsonObject("temporaryTokens").addProperty(token, phone);
            JsonObject o = new JsonObject();
            o.addProperty("temporaryToken", token);
            return BackendServer.Reply.ok(o);
        });
    }
}
