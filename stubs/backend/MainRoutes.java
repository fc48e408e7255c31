package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The main screen's endpoints of the back-end stand-in: tabs, logout, device binding. */
final class MainRoutes {
    private MainRoutes() {
    }

    static void register(BackendServer s) {
        // the main tabs: the top level of the seeded menu tree, for a logged-in agent
        s.route("GET", "gateway/htkuser/app/menu/onelevel", call -> {
            if (s.caller(call) == null) return BackendServer.Reply.error(401, "未登录");
            return BackendServer.Reply.ok(s.data.getAsJsonArray("mainTabs"));
        });

        // a menu's sub-menus: the children of the menu with that id in the tree
        s.route("GET", "gateway/htkuser/app/menu/*", call -> {
            if (s.caller(call) == null) return BackendServer.Reply.error(401, "未登录");
            JsonObject menu = find(s.data.getAsJsonArray("mainTabs"), call.path.substring(call.path.lastIndexOf('/') + 1));
            return menu == null ? BackendServer.Reply.error(404, "菜单不存在") : BackendServer.Reply.ok(menu.getAsJsonArray("lowerLevel"));
        });

        // forced logout on the auth host: the access token the call carries stops working
        s.route("POST", "auth/logout/force/logout", call -> {
            String auth = call.headers.get("authorization");
            if (auth != null && auth.startsWith("Bearer ")) s.tokens.remove(auth.substring(7));
            return BackendServer.Reply.ok(new JsonObject());
        });

        // unbinding a push device (part of logging out, so also with a token no longer valid):
        // drops the device token from the bound devices
        s.route("POST", "gateway/tkpush/push/bind/unBind/HAOTK/*", call -> {
            String device = call.path.substring(call.path.lastIndexOf('/') + 1);
            JsonArray devices = s.data.has("pushDevices") ? s.data.getAsJsonArray("pushDevices") : new JsonArray();
            for (int i = devices.size() - 1; i >= 0; i--) {
                if (device.equals(Routes.str(devices.get(i).getAsJsonObject(), "deviceToken"))) devices.remove(i);
            }
            return BackendServer.Reply.ok(new JsonObject());
        });
    }

    private static JsonObject find(JsonArray menus, String id) {
        for (JsonElement e : menus) {
            JsonObject menu = e.getAsJsonObject();
            if (menu.get("id").getAsString().equals(id)) return menu;
            JsonObject found = find(menu.getAsJsonArray("lowerLevel"), id);
            if (found != null) return found;
        }
        return null;
    }
}
