package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The profile tab's endpoints of the back-end stand-in: the agent's level (from its trading volume
 * and the seeded level table) and its points account; the profile fields of "agent/info".
 */
final class ProfileRoutes {
    private ProfileRoutes() {
    }

    static void register(BackendServer s) {
        // the current level and the progress to the next one, from the agent's trading volume
        s.route("GET", "gateway/htkuser/user/level", call -> {
            String phone = s.caller(call);
            if (phone == null) return BackendServer.Reply.error(401, "登录已失效，请重新登录");
            long volume = profile(s, phone).get("tradeVolume").getAsLong();
            JsonObject current = null;
            JsonObject next = null;
            for (JsonElement e : s.data.getAsJsonArray("levels")) {
                JsonObject level = e.getAsJsonObject();
                if (level.get("volume").getAsLong() <= volume) current = level;
                else if (next == null) next = level;
            }
            JsonObject o = new JsonObject();
            o.addProperty("currentVolume", volume);
            o.addProperty("leftLevel", current.get("level").getAsInt());
            o.addProperty("levelVolume", current.get("volume").getAsLong());
            if (next == null) {
                o.addProperty("isTopLevel", "YES");
                o.addProperty("rightLevel", current.get("level").getAsInt());
                o.addProperty("nextVolume", current.get("volume").getAsLong());
                o.addProperty("nextNeedVolume", 0);
                o.addProperty("speed", 1);
            } else {
                long from = current.get("volume").getAsLong();
                long to = next.get("volume").getAsLong();
                o.addProperty("isTopLevel", "NO");
                o.addProperty("rightLevel", next.get("level").getAsInt());
                o.addProperty("nextVolume", to);
                o.addProperty("nextNeedVolume", to - volume);
                o.addProperty("speed", (float) (volume - from) / (to - from));
            }
            return BackendServer.Reply.ok(o);
        });

        // the agent's points account
        s.route("GET", "gateway/htkaccount/integral/account", call -> {
            String phone = s.caller(call);
            if (phone == null) return BackendServer.Reply.error(401, "登录已失效，请重新登录");
            JsonObject o = new JsonObject();
            o.addProperty("balance", profile(s, phone).get("integral").getAsLong());
            return BackendServer.Reply.ok(o);
        });
    }

    /** Adds the agent's profile (name, balance, level) to its "agent/info" record. */
    static void addProfile(BackendServer s, String phone, JsonObject o) {
        JsonObject profile = profile(s, phone);
        if (profile == null) return;
        o.addProperty("fullName", Routes.agent(s, phone).get("name").getAsString());
        o.addProperty("balance", profile.get("balance").getAsString());
        long volume = profile.get("tradeVolume").getAsLong();
        for (JsonElement e : s.data.getAsJsonArray("levels")) {
            JsonObject level = e.getAsJsonObject();
            if (level.get("volume").getAsLong() <= volume) {
                o.addProperty("userLevel", level.get("level").getAsString());
                o.addProperty("levelName", level.get("name").getAsString());
            }
        }
    }

    private static JsonObject profile(BackendServer s, String phone) {
        for (JsonElement e : s.data.getAsJsonArray("profiles")) {
            if (e.getAsJsonObject().get("phone").getAsString().equals(phone)) return e.getAsJsonObject();
        }
        return null;
    }
}
