package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * The profile tab's endpoints of the back-end stand-in: the agent's level (from its trading volume
 * and the seeded level table) and its points account; the profile fields of "agent/info"; the
 * official account's picture; the settings' password change and protocol lists.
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

        // the security verification's temporary token, from the OAuth host (as gateway's)
        s.route("GET", "api/temporary/token", call -> {
            String phone = s.caller(call);
            if (phone == null) return BackendServer.Reply.error(401, "登录已失效，请重新登录");
            String token = java.util.UUID.randomUUID().toString().replace("-", "");
            s.data.getAsJsonObject("temporaryTokens").addProperty(token, phone);
            JsonObject o = new JsonObject();
            o.addProperty("temporaryToken", token);
            return BackendServer.Reply.ok(o);
        });

        // the official account's QR picture
        s.route("GET", "gateway/htkuser/agent/info/official/account", call -> {
            if (s.caller(call) == null) return BackendServer.Reply.error(401, "登录已失效，请重新登录");
            JsonObject o = new JsonObject();
            o.addProperty("message", s.data.get("officialAccount").getAsString());
            return BackendServer.Reply.ok(o);
        });

        // the settings' password change: the old password must match, the new one twice
        s.route("PUT", "gateway/htkuser/user/operator/password/change", call -> {
            String phone = s.caller(call);
            if (phone == null) return BackendServer.Reply.error(401, "登录已失效，请重新登录");
            JsonObject body = call.json();
            JsonObject agent = Routes.agent(s, phone);
            if (!agent.get("password").getAsString().equals(Routes.str(body, "oldPw"))) {
                return BackendServer.Reply.error(400, "原密码错误");
            }
            if (!Routes.str(body, "newPw").equals(Routes.str(body, "confirmPw"))) {
                return BackendServer.Reply.error(400, "两次密码不一致");
            }
            agent.addProperty("password", Routes.str(body, "newPw"));
            return BackendServer.Reply.ok(new JsonObject());
        });

        // the protocols of a category the agent has signed, and all of a category
        s.route("GET", "gateway/htkuser/agent/sign/protocol/comple/*", call -> {
            String phone = s.caller(call);
            if (phone == null) return BackendServer.Reply.error(401, "登录已失效，请重新登录");
            return BackendServer.Reply.ok(protocols(s, call.path.substring(call.path.lastIndexOf('/') + 1), phone));
        });
        s.route("GET", "gateway/htkuser/protocol/*", call -> {
            if (s.caller(call) == null) return BackendServer.Reply.error(401, "登录已失效，请重新登录");
            return BackendServer.Reply.ok(protocols(s, call.path.substring(call.path.lastIndexOf('/') + 1), null));
        });
    }

    /** Adds the agent's profile (name, balance, level, ID, settlement card, sign page) to its "agent/info" record. */
    static void addProfile(BackendServer s, String phone, JsonObject o) {
        JsonObject profile = profile(s, phone);
        if (profile == null) return;
        o.addProperty("fullName", Routes.agent(s, phone).get("name").getAsString());
        o.addProperty("balance", profile.get("balance").getAsString());
        for (String key : new String[] {"empIdentityNo", "settleAccount", "signUrl"}) {
            if (profile.has(key)) o.add(key, profile.get(key));
        }
        long volume = profile.get("tradeVolume").getAsLong();
        for (JsonElement e : s.data.getAsJsonArray("levels")) {
            JsonObject level = e.getAsJsonObject();
            if (level.get("volume").getAsLong() <= volume) {
                o.addProperty("userLevel", level.get("level").getAsString());
                o.addProperty("levelName", level.get("name").getAsString());
            }
        }
    }

    /** The seeded protocols of the category; with a phone, only those that agent has signed. */
    private static JsonArray protocols(BackendServer s, String category, String signedBy) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.data.getAsJsonArray("settingsProtocols")) {
            JsonObject p = e.getAsJsonObject();
            if (!p.get("category").getAsString().equals(category)) continue;
            if (signedBy != null && !p.getAsJsonArray("signedBy").contains(new JsonPrimitive(signedBy))) continue;
            list.add(p);
        }
        return list;
    }

    private static JsonObject profile(BackendServer s, String phone) {
        for (JsonElement e : s.data.getAsJsonArray("profiles")) {
            if (e.getAsJsonObject().get("phone").getAsString().equals(phone)) return e.getAsJsonObject();
        }
        return null;
    }
}
