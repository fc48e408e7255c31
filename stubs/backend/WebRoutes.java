package backend;

import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.UUID;

/**
 * The web pages' endpoints of the back-end stand-in: the temporary token a page URL carries, and
 * the calls a page makes through the JavaScript bridge (onAjaxRequest), files pages link to.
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

        // the auth host's registration token (merchant registration pages, web-page requests on the
        // auth host): for a web-page (client) or agent token, a one-time token and the page to use it on
        s.route("POST", "auth/token", call -> {
            if (s.caller(call) == null) return BackendServer.Reply.error(401, "unauthorized");
            JsonObject o = new JsonObject();
            o.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
            o.addProperty("url", "http://" + call.headers.get("host") + "/h5/merchant/register");
            return BackendServer.Reply.ok(o);
        });

        // a file a page links to for download: the text kept under its name in "webFiles" (a
        // "data:" URL there is served as its bytes, of its type)
        s.route("GET", "h5/files/*", call -> {
            String name = call.path.substring("h5/files/".length());
            JsonObject files = s.data.getAsJsonObject("webFiles");
            if (!files.has(name)) return BackendServer.Reply.error(404, "not found: " + call.path);
            String file = files.get(name).getAsString();
            if (file.startsWith("data:")) {
                return BackendServer.Reply.file(file.substring(5, file.indexOf(';')), Base64.getDecoder().decode(file.substring(file.indexOf(',') + 1)));
            }
            return new BackendServer.Reply(200, file);
        });
    }
}
