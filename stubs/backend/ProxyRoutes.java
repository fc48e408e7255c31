package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

/**
 * The team's endpoints of the back-end stand-in: each agent's direct partners (seed "teams"),
 * filtered by name, real-name status and level and paged; the team's summary; the level list;
 * the agent's invitation (its agent number as the invite code, a register URL carrying it and the
 * poster picture of "webFiles").
 */
final class ProxyRoutes {
    private ProxyRoutes() {
    }

    static void register(BackendServer s) {
        s.route("GET", "gateway/htkuser/partner/list", call -> {
            JsonObject team = team(s, call);
            if (team == null) return BackendServer.Reply.error(401, "登录已失效，请重新登录");
            String name = call.query.getOrDefault("name", "");
            String status = call.query.getOrDefault("realNameStatus", "");
            String levels = call.query.getOrDefault("userLevel", "");
            List<String> levelList = Arrays.asList(levels.split(","));
            JsonArray found = new JsonArray();
            for (JsonElement e : team.getAsJsonArray("partners")) {
                JsonObject p = e.getAsJsonObject();
                if (!p.get("fullName").getAsString().contains(name)) continue;
                if (!status.isEmpty() && !status.equals(p.get("realNameStatus").getAsString())) continue;
                if (!levels.isEmpty() && !levelList.contains(p.get("userLevel").getAsString())) continue;
                found.add(p);
            }
            int page = Integer.parseInt(call.query.getOrDefault("pageNum", "1"));
            int size = Integer.parseInt(call.query.getOrDefault("pageSize", "10"));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) list.add(found.get(i));
            JsonObject o = new JsonObject();
            o.addProperty("partnerTotal", team.getAsJsonArray("partners").size());
            o.add("list", list);
            return BackendServer.Reply.ok(o);
        });

        s.route("GET", "gateway/htkuser/partner", call -> {
            JsonObject team = team(s, call);
            if (team == null) return BackendServer.Reply.error(401, "登录已失效，请重新登录");
            JsonObject o = new JsonObject();
            o.add("tradeAmount", team.get("tradeAmount"));
            o.add("profitAmount", team.get("profitAmount"));
            return BackendServer.Reply.ok(o);
        });

        s.route("GET", "gateway/htkuser/user/level/list", call -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.data.getAsJsonArray("levels")) {
                JsonObject level = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("key", level.get("level").getAsString());
                o.addProperty("value", level.get("name").getAsString() + level.get("level").getAsString());
                list.add(o);
            }
            return BackendServer.Reply.ok(list);
        });

        s.route("GET", "gateway/htkuser/agent/info/share", call -> {
            String phone = s.caller(call);
            if (phone == null) return BackendServer.Reply.error(401, "登录已失效，请重新登录");
            JsonObject agent = Routes.agent(s, phone);
            String code = agent.get("agentNo").getAsString();
            JsonObject o = new JsonObject();
            o.addProperty("agentName", agent.get("name").getAsString());
            o.addProperty("recommendCode", code);
            o.addProperty("registerUrl", "http://" + call.headers.getOrDefault("host", "") + "/h5/register?recommendCode=" + code);
            o.addProperty("imgUrl", "http://" + call.headers.getOrDefault("host", "") + "/h5/files/poster.png");
            o.addProperty("title", "邀请您成为服务商");
            o.addProperty("content", agent.get("name").getAsString() + "邀请您注册");
            return BackendServer.Reply.ok(o);
        });
    }

    private static JsonObject team(BackendServer s, BackendServer.Call call) {
        String phone = s.caller(call);
        if (phone == null) return null;
        JsonObject teams = s.data.getAsJsonObject("teams");
        if (!teams.has(phone)) {
            JsonObject empty = new JsonObject();
            empty.addProperty("tradeAmount", "0.00");
            empty.addProperty("profitAmount", "0.00");
            empty.add("partners", new JsonArray());
            teams.add(phone, empty);
        }
        return teams.getAsJsonObject(phone);
    }
}
