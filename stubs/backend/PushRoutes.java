package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** Push endpoints of the back-end stand-in: the agent's push switch and binding a push device. */
final class PushRoutes {
    private PushRoutes() {
    }

    static void register(BackendServer s) {
        // an agent's function switch: seed "functionSwitches" {phone: {name: on}}, on when not set
        s.route("GET", "gateway/htkuser/function/switch", call -> {
            String phone = s.caller(call);
            if (phone == null) return BackendServer.Reply.error(401, "未登录");
            String name = call.query.get("name");
            JsonObject own = switches(s, phone);
            JsonObject reply = new JsonObject();
            reply.addProperty("name", name);
            reply.addProperty("onOff", !own.has(name) || own.get(name).getAsBoolean());
            return BackendServer.Reply.ok(reply);
        });

        s.route("PUT", "gateway/htkuser/function/switch", call -> {
            String phone = s.caller(call);
            if (phone == null) return BackendServer.Reply.error(401, "未登录");
            switches(s, phone).addProperty(call.query.get("name"), Boolean.parseBoolean(call.query.get("onOff")));
            return BackendServer.Reply.ok(new JsonObject());
        });

        // binding the push service's device token to the agent: one entry per device in "pushDevices"
        s.route("POST", "gateway/tkpush/push/bind", call -> {
            String phone = s.caller(call);
            if (phone == null) return BackendServer.Reply.error(401, "未登录");
            JsonObject body = call.json();
            String token = Routes.str(body, "deviceToken");
            if (token.isEmpty() || !"HAOTK".equals(Routes.str(body, "appCode"))) return BackendServer.Reply.error(400, "参数错误");
            if (!s.data.has("pushDevices")) s.data.add("pushDevices", new JsonArray());
            JsonArray devices = s.data.getAsJsonArray("pushDevices");
            for (int i = devices.size() - 1; i >= 0; i--) {
                if (token.equals(Routes.str(devices.get(i).getAsJsonObject(), "deviceToken"))) devices.remove(i);
            }
            JsonObject device = new JsonObject();
            device.addProperty("phone", phone);
            device.addProperty("deviceToken", token);
            device.addProperty("osType", Routes.str(body, "osType"));
            devices.add(device);
            return BackendServer.Reply.ok(new JsonObject());
        });
    }

    private static JsonObject switches(BackendServer s, String phone) {
        if (!s.data.has("functionSwitches")) s.data.add("functionSwitches", new JsonObject());
        JsonObject all = s.data.getAsJsonObject("functionSwitches");
        if (!all.has(phone)) all.add(phone, new JsonObject());
        return all.getAsJsonObject(phone);
    }
}
