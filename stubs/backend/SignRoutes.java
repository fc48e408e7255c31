package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * The signing endpoints of the back-end stand-in. Each agent's real-name, sign and protocol states
 * are its home record's (homeAgents: agent.realNameStatus, agent.signStatus, unsignedProtocols);
 * the renewal sign, the sign address to confirm and the third-party channel authorisations are in
 * "signAgents". The calls read them and change them as they ask.
 */
final class SignRoutes {
    private SignRoutes() {
    }

    static void register(BackendServer s) {
        // the calling agent's contract sign state
        s.route("GET", "gateway/htkuser/agent/sign/protocol/sign/online/status", call -> {
            JsonObject home = home(s, call);
            if (home == null) return BackendServer.Reply.error(401, "未登录");
            JsonObject agent = home.getAsJsonObject("agent");
            JsonObject status = new JsonObject();
            status.add("signStatus", agent.get("signStatus"));
            status.add("signTips", agent.get("signTips"));
            return BackendServer.Reply.ok(status);
        });

        // the calling agent's sign state as the pages' bridge asks for it (router token path + "index")
        s.route("GET", "h5/htkuser/index", call -> {
            JsonObject home = home(s, call);
            if (home == null) return BackendServer.Reply.error(401, "未登录");
            return BackendServer.Reply.ok(home.getAsJsonObject("agent"));
        });

        // the temporary token under the auth host, as the gateway's
        s.route("GET", "auth/temporary/token", call -> {
            String phone = s.caller(call);
            if (phone == null) return BackendServer.Reply.error(401, "登录已失效，请重新登录");
            String token = UUID.randomUUID().toString().replace("-", "");
            s.data.getAsJsonObject("temporaryTokens").addProperty(token, phone);
            JsonObject o = new JsonObject();
            o.addProperty("temporaryToken", token);
            return BackendServer.Reply.ok(o);
        });

        // the renewal sign state
        s.route("GET", "gateway/htkuser/agent/sign/protocol/renew/sign/status", call -> {
            JsonObject sign = sign(s, call);
            if (sign == null) return BackendServer.Reply.error(401, "未登录");
            return BackendServer.Reply.ok(sign.getAsJsonObject("renewSign"));
        });

        // the sign address the agent is to confirm ("0": not confirmed yet)
        s.route("GET", "gateway/htkuser/index/getHjSign", call -> {
            JsonObject sign = sign(s, call);
            if (sign == null) return BackendServer.Reply.error(401, "未登录");
            return BackendServer.Reply.ok(sign.getAsJsonObject("hjSign"));
        });

        // signs the protocols named (comma-separated protocol numbers): they leave the unsigned list
        s.route("POST", "gateway/htkuser/agent/sign/protocol/confirm", call -> {
            JsonObject home = home(s, call);
            if (home == null) return BackendServer.Reply.error(401, "未登录");
            String ids = Routes.str(call.json(), "protocolIds");
            if (ids == null || ids.isEmpty()) return BackendServer.Reply.error(400, "请选择协议");
            List<String> signed = Arrays.asList(ids.split(","));
            JsonArray left = new JsonArray();
            for (JsonElement e : home.getAsJsonArray("unsignedProtocols")) {
                if (!signed.contains(e.getAsJsonObject().get("protocolNo").getAsString())) left.add(e);
            }
            home.add("unsignedProtocols", left);
            return BackendServer.Reply.ok(new JsonObject());
        });

        // whether a channel still needs the agent's authorisation ("isAuth": ask for it), with the partner
        s.route("GET", "gateway/htkuser/agent/channel/auth/check", call -> {
            JsonObject channel = channel(s, call, call.query.get("authType"));
            if (channel == null) return BackendServer.Reply.error(400, "授权类型不存在");
            JsonObject check = new JsonObject();
            check.addProperty("isAuth", !channel.get("authorised").getAsBoolean());
            check.add("agentName", channel.get("agentName"));
            check.add("agentNo", channel.get("agentNo"));
            return BackendServer.Reply.ok(check);
        });

        // the agent authorises the channel
        s.route("POST", "gateway/htkuser/agent/channel/auth", call -> {
            JsonObject channel = channel(s, call, Routes.str(call.json(), "authType"));
            if (channel == null) return BackendServer.Reply.error(400, "授权类型不存在");
            channel.addProperty("authorised", true);
            return BackendServer.Reply.ok(new JsonObject());
        });
    }

    private static JsonObject home(BackendServer s, BackendServer.Call call) {
        String phone = s.caller(call);
        if (phone == null) return null;
        JsonObject homes = s.data.getAsJsonObject("homeAgents");
        return homes.has(phone) ? homes.getAsJsonObject(phone) : null;
    }

    private static JsonObject sign(BackendServer s, BackendServer.Call call) {
        String phone = s.caller(call);
        if (phone == null) return null;
        JsonObject signs = s.data.getAsJsonObject("signAgents");
        return signs.has(phone) ? signs.getAsJsonObject(phone) : null;
    }

    private static JsonObject channel(BackendServer s, BackendServer.Call call, String authType) {
        JsonObject sign = sign(s, call);
        if (sign == null || authType == null) return null;
        return sign.getAsJsonObject("channelAuths").getAsJsonObject(authType);
    }
}
