package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * The home tab's endpoints of the back-end stand-in: the dashboard figures per agent, business group and date,
 * the agent's info, banners and pop-up ads per home page, the activities list, the notices, the
 * unsigned protocols and the business-card sign status of a menu.
 */
final class HomeRoutes {
    private HomeRoutes() {
    }

    static void register(BackendServer s) {
        // the dashboard of the calling agent for a business group (none sent: the agent's first)
        // and a date range (DAY, MONTH, TOTAL): the agent's state from "homeAgents" with that
        // group's figures of that range, and whether any of its messages is unread
        s.route("GET", "gateway/htkuser/index", call -> {
            JsonObject home = home(s, call);
            if (home == null) return BackendServer.Reply.error(401, "未登录");
            JsonObject groups = home.getAsJsonObject("figures");
            String group = call.query.getOrDefault("businessGroup", "");
            JsonObject figures = groups.getAsJsonObject(group.isEmpty() ? groups.keySet().iterator().next() : group);
            if (figures == null) return BackendServer.Reply.error(400, "业务分组有误");
            // The figures are fixed numbers read from the seed for the group and range, so nothing
            // the app does through the other endpoints, such as adding or transferring merchants,
            // changes them, unlike a live dashboard.
            figures = figures.getAsJsonObject(call.query.getOrDefault("countDate", ""));
            if (figures == null) return BackendServer.Reply.error(400, "统计周期有误");
            JsonObject index = home.getAsJsonObject("agent").deepCopy();
            for (Map.Entry<String, JsonElement> e : figures.entrySet()) index.add(e.getKey(), e.getValue());
            index.addProperty("isHaveUnreadMessages", MessageRoutes.unread(s, s.caller(call)) ? "YES" : "NO");
            return BackendServer.Reply.ok(index);
        });

        // the calling agent's info: the login record (without its password), the agent's nature and
        // the company of its enterprise certification
        s.route("GET", "gateway/htkuser/agent/info", call -> {
            JsonObject home = home(s, call);
            if (home == null) return BackendServer.Reply.error(401, "未登录");
            String phone = s.caller(call);
            JsonObject info = new JsonObject();
            for (JsonElement e : s.data.getAsJsonArray("agents")) {
                JsonObject agent = e.getAsJsonObject();
                if (!phone.equals(Routes.str(agent, "phone"))) continue;
                info.addProperty("agentNo", Routes.str(agent, "agentNo"));
                info.addProperty("fullName", Routes.str(agent, "name"));
                info.addProperty("phoneNo", phone);
            }
            info.add("agentNature", home.getAsJsonObject("agent").get("agentNature"));
            info.add("signUrl", home.getAsJsonObject("agent").get("signUrl"));
            ProfileRoutes.addProfile(s, phone, info);
            // an enterprise certification's company and legal person (the name on the ID it sent)
            JsonObject certified = s.data.getAsJsonObject("certifications").getAsJsonObject(phone);
            if (certified != null && certified.has("businessLicenseName")) {
                info.add("businessLicenseName", certified.get("businessLicenseName"));
                info.add("empowerMan", certified.get("bankAccountName"));
            }
            return BackendServer.Reply.ok(info);
        });

        // a home page's banners ("1") and pop-up ads ("2"), by the page's menu id
        s.route("GET", "gateway/htkuser/advertise/*", call -> {
            if (s.caller(call) == null) return BackendServer.Reply.error(401, "未登录");
            JsonObject ads = s.data.getAsJsonObject("homeAdvertise").getAsJsonObject(call.path.substring(call.path.lastIndexOf('/') + 1));
            return BackendServer.Reply.ok(ads == null ? new JsonObject() : ads);
        });

        // "my activities"
        s.route("GET", "gateway/htkmarketing/activityInfo", call -> {
            if (s.caller(call) == null) return BackendServer.Reply.error(401, "未登录");
            return BackendServer.Reply.ok(s.data.getAsJsonArray("homeActivities"));
        });

        // the notices for the home marquee
        s.route("GET", "gateway/htkuser/notice/info/index", call -> {
            if (s.caller(call) == null) return BackendServer.Reply.error(401, "未登录");
            return BackendServer.Reply.ok(s.data.getAsJsonArray("homeNotices"));
        });

        // the protocols the calling agent has not signed yet
        s.route("GET", "gateway/htkuser/protocol/unSigned", call -> {
            JsonObject home = home(s, call);
            if (home == null) return BackendServer.Reply.error(401, "未登录");
            return BackendServer.Reply.ok(home.has("unsignedProtocols") ? home.getAsJsonArray("unsignedProtocols") : new JsonArray());
        });

        // the calling agent's business-card sign status for a business
        s.route("GET", "gateway/htkuser/agent/sign/protocol/sign/online/status/V2", call -> {
            JsonObject home = home(s, call);
            if (home == null) return BackendServer.Reply.error(401, "未登录");
            JsonObject cards = home.getAsJsonObject("cardSigns");
            JsonObject card = cards == null ? null : cards.getAsJsonObject(call.query.getOrDefault("businessCode", ""));
            return card == null ? BackendServer.Reply.error(400, "业务不存在") : BackendServer.Reply.ok(card);
        });

        // the service centre's unread total for the calling agent (the menu grid's badge)
        s.route("GET", "gateway/htkmerchants/cop/provider/appTotal", call -> {
            String phone = s.caller(call);
            if (phone == null) return BackendServer.Reply.error(401, "未登录");
            JsonObject total = new JsonObject();
            // A fixed count read from the seed that nothing in this class updates, while the real
            // badge follows the service centre's messages.
            total.add("total", s.data.getAsJsonObject("serviceCentreUnread").get(phone));
            return BackendServer.Reply.ok(total);
        });
    }

    /** The home data of the agent whose token the call carries, or null without a valid token. */
    private static JsonObject home(BackendServer s, BackendServer.Call call) {
        String phone = s.caller(call);
        if (phone == null) return null;
        JsonObject homes = s.data.getAsJsonObject("homeAgents");
        return homes.has(phone) ? homes.getAsJsonObject(phone) : null;
    }
}
