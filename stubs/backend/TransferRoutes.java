package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The terminal transfer and activity-change endpoints of the back-end stand-in. They read and
 * change the agents' terminals ("terminals", per phone, the shape TerminalRoutes serves): a
 * transfer moves the records from the caller's list to the recipient's and logs each one
 * ("transferLogs"); an activity change sets the records' "activityFlag" and logs each one
 * ("activityLogs"). Only terminals in stock ("status" ALLOCATE) can be transferred or changed.
 * Recipients are the caller's service providers ("transferUsers", type SUB or SUB_TEAM); the
 * options are the businesses ("terminalBusinesses") and TerminalRoutes' activities
 * ("terminalOptions" "activity").
 */
final class TransferRoutes {
    private TransferRoutes() {
    }

    static void register(BackendServer s) {
        // the business tabs of the terminal pages
        s.route("GET", "gateway/htkuser/user/business/list", call -> {
            if (s.caller(call) == null) return BackendServer.Reply.error(401, "未登录");
            return BackendServer.Reply.ok(s.data.getAsJsonArray("terminalBusinesses"));
        });

        // the filter options: terminal types, activity flags (of a type, if given)
        s.route("GET", "gateway/pos/query/condition/type", call -> {
            if (s.caller(call) == null) return BackendServer.Reply.error(401, "未登录");
            JsonArray out = new JsonArray();
            for (JsonElement e : s.data.getAsJsonArray("terminalBusinesses")) {
                out.add(option(Routes.str(e.getAsJsonObject(), "businessCode"), Routes.str(e.getAsJsonObject(), "businessName")));
            }
            return BackendServer.Reply.ok(out);
        });
        s.route("GET", "gateway/pos/query/condition/activity/flag", call -> {
            if (s.caller(call) == null) return BackendServer.Reply.error(401, "未登录");
            return BackendServer.Reply.ok(activities(s, call.query.getOrDefault("posType", "")));
        });

        // the caller's transferable terminals, filtered by type, activity and serial, page by page
        s.route("GET", "gateway/htkterminal/pos/trans", call -> {
            String phone = s.caller(call);
            if (phone == null) return BackendServer.Reply.error(401, "未登录");
            String flag = call.query.getOrDefault("activityFlag", "");
            return BackendServer.Reply.ok(page(mine(s, phone, call.query, t -> flag.isEmpty() || flag.equals(Routes.str(t, "activityFlag"))), call.query));
        });

        // how many of the chosen serials, or of a serial range, can be transferred
        s.route("GET", "gateway/htkterminal/pos/transfer/choice", call -> {
            String phone = s.caller(call);
            if (phone == null) return BackendServer.Reply.error(401, "未登录");
            return BackendServer.Reply.ok(count(chosen(s, phone, call.query), "划拨"));
        });
        s.route("GET", "gateway/htkterminal/pos/transfer/interval", call -> {
            String phone = s.caller(call);
            if (phone == null) return BackendServer.Reply.error(401, "未登录");
            return BackendServer.Reply.ok(count(range(s, phone, call.query), "划拨"));
        });

        // the caller's service providers of a type, searched by phone, number or name
        s.route("GET", "gateway/htkterminal/pos/transfer/user/list", call -> {
            String phone = s.caller(call);
            if (phone == null) return BackendServer.Reply.error(401, "未登录");
            String type = call.query.getOrDefault("type", "");
            String screen = call.query.getOrDefault("screen", "");
            List<JsonObject> users = new ArrayList<>();
            for (JsonElement e : list(s, "transferUsers", phone)) {
                JsonObject u = e.getAsJsonObject();
                if (!type.equals(Routes.str(u, "type"))) continue;
                if (!screen.isEmpty() && !(Routes.str(u, "phoneNo").contains(screen) || Routes.str(u, "agentNo").contains(screen)
                        || Routes.str(u, "fullName").contains(screen))) continue;
                users.add(u);
            }
            return BackendServer.Reply.ok(slice(users, call.query));
        });

        // the transfer itself: the chosen serials, or a range, to one of the caller's providers
        s.route("POST", "gateway/htkterminal/pos/transfer/choice", call -> {
            String phone = s.caller(call);
            if (phone == null) return BackendServer.Reply.error(401, "未登录");
            Map<String, String> body = fields(call.json());
            return transfer(s, phone, chosen(s, phone, body), body.getOrDefault("subAgentNo", ""));
        });
        s.route("POST", "gateway/htkterminal/pos/transfer/interval", call -> {
            String phone = s.caller(call);
            if (phone == null) return BackendServer.Reply.error(401, "未登录");
            Map<String, String> body = fields(call.json());
            return transfer(s, phone, range(s, phone, body), body.getOrDefault("subAgentNo", ""));
        });

        // the caller's transfer records, newest first, by serial
        s.route("GET", "gateway/htkterminal/pos/transfer/log", call -> {
            String phone = s.caller(call);
            if (phone == null) return BackendServer.Reply.error(401, "未登录");
            return BackendServer.Reply.ok(logs(s, "transferLogs", phone, call.query, r -> true));
        });
        // the activity change: the caller's unbound terminals with their activities (the options
        // themselves are TerminalRoutes' "pos/options/activity")
        s.route("GET", "gateway/htkterminal/pos/activity/list", call -> {
            String phone = s.caller(call);
            if (phone == null) return BackendServer.Reply.error(401, "未登录");
            String flag = call.query.getOrDefault("activityFlag", "");
            return BackendServer.Reply.ok(page(mine(s, phone, call.query, t -> flag.isEmpty() || flag.equals(Routes.str(t, "activityFlag"))), call.query));
        });

        // how many of the chosen serials, or of a range, can change (and how many cannot)
        s.route("GET", "gateway/htkterminal/pos/activity/choose", call -> {
            String phone = s.caller(call);
            if (phone == null) return BackendServer.Reply.error(401, "未登录");
            int asked = call.query.getOrDefault("posSns", "").split(",").length;
            return BackendServer.Reply.ok(changeable(chosen(s, phone, call.query).size(), asked));
        });
        s.route("GET", "gateway/htkterminal/pos/activity/interval", call -> {
            String phone = s.caller(call);
            if (phone == null) return BackendServer.Reply.error(401, "未登录");
            int all = 0;
            for (JsonElement e : list(s, "terminals", phone)) {
                String sn = Routes.str(e.getAsJsonObject(), "posSn");
                String start = call.query.getOrDefault("snStart", "");
                String end = call.query.getOrDefault("snEnd", "");
                if (sn.length() == start.length() && sn.compareTo(start) >= 0 && sn.compareTo(end) <= 0) all++;
            }
            return BackendServer.Reply.ok(changeable(range(s, phone, call.query).size(), all));
        });

        // the activities a terminal type can change to (but the one terminal's own, if one is named)
        s.route("GET", "gateway/htkmarketing/posActivity/canChangeList", call -> {
            String phone = s.caller(call);
            if (phone == null) return BackendServer.Reply.error(401, "未登录");
            String own = "";
            for (JsonObject t : mine(s, phone, Map.of("posSn", call.query.getOrDefault("posSn", "-")), t -> true)) own = Routes.str(t, "activityFlag");
            JsonArray out = new JsonArray();
            for (JsonElement e : activities(s, call.query.getOrDefault("posType", ""))) {
                JsonObject a = e.getAsJsonObject();
                if (own.equals(Routes.str(a, "key"))) continue;
                JsonObject o = new JsonObject();
                o.addProperty("activityName", Routes.str(a, "value"));
                o.addProperty("activityFlag", Routes.str(a, "key"));
                out.add(o);
            }
            return BackendServer.Reply.ok(out);
        });

        // the change itself: the chosen serials, or a range, to an activity; the answer is text
        s.route("PUT", "gateway/htkterminal/pos/activity/choose", call -> {
            String phone = s.caller(call);
            if (phone == null) return BackendServer.Reply.error(401, "未登录");
            Map<String, String> body = fields(call.json());
            return change(s, phone, chosen(s, phone, body), body.getOrDefault("activityFlag", ""));
        });
        s.route("PUT", "gateway/htkterminal/pos/activity/interval", call -> {
            String phone = s.caller(call);
            if (phone == null) return BackendServer.Reply.error(401, "未登录");
            Map<String, String> body = fields(call.json());
            return change(s, phone, range(s, phone, body), body.getOrDefault("activityFlag", ""));
        });

        // the change log and its statuses
        s.route("GET", "gateway/htkterminal/pos/activity/change/log/status", call -> {
            if (s.caller(call) == null) return BackendServer.Reply.error(401, "未登录");
            JsonArray out = new JsonArray();
            out.add(option("PENDING", "已提交"));
            out.add(option("ING", "处理中"));
            out.add(option("SUCC", "成功"));
            out.add(option("FAIL", "失败"));
            return BackendServer.Reply.ok(out);
        });
        s.route("GET", "gateway/htkterminal/pos/activity/change/log/page", call -> {
            String phone = s.caller(call);
            if (phone == null) return BackendServer.Reply.error(401, "未登录");
            String status = call.query.getOrDefault("status", "");
            return BackendServer.Reply.ok(logs(s, "activityLogs", phone, call.query, r -> status.isEmpty() || status.equals(Routes.str(r, "status"))));
        });
    }

    private static BackendServer.Reply change(BackendServer s, String phone, List<JsonObject> terminals, String flag) {
        String name = "";
        for (JsonElement e : activities(s, "")) {
            if (flag.equals(Routes.str(e.getAsJsonObject(), "key"))) name = Routes.str(e.getAsJsonObject(), "value");
        }
        if (name.isEmpty()) return BackendServer.Reply.error(400, "活动不存在");
        if (terminals.isEmpty()) return BackendServer.Reply.error(400, "没有可变更的终端");
        for (JsonObject t : terminals) {
            t.addProperty("activityFlag", flag);
            JsonObject log = new JsonObject();
            log.addProperty("posSn", Routes.str(t, "posSn"));
            log.addProperty("createTime", now());
            log.addProperty("updateTime", now());
            log.addProperty("status", "SUCC");
            log.addProperty("remark", "变更为" + name);
            list(s, "activityLogs", phone).add(log);
        }
        return new BackendServer.Reply(200, "已提交" + terminals.size() + "台终端的活动变更");
    }

    static JsonObject changeable(int change, int asked) {
        JsonObject o = new JsonObject();
        o.addProperty("change", change);
        o.addProperty("unChange", asked - change);
        return o;
    }

    private static BackendServer.Reply transfer(BackendServer s, String phone, List<JsonObject> terminals, String agentNo) {
        JsonObject to = null;
        for (JsonElement e : list(s, "transferUsers", phone)) {
            if (agentNo.equals(Routes.str(e.getAsJsonObject(), "agentNo"))) to = e.getAsJsonObject();
        }
        if (to == null) return BackendServer.Reply.error(400, "服务商不存在");
        if (terminals.isEmpty()) return BackendServer.Reply.error(400, "没有可划拨的终端");
        for (JsonObject t : terminals) {
            list(s, "terminals", phone).remove(t);
            list(s, "terminals", Routes.str(to, "phoneNo")).add(t);
            JsonObject log = new JsonObject();
            log.addProperty("posSn", Routes.str(t, "posSn"));
            log.addProperty("posType", Routes.str(t, "posType"));
            log.addProperty("fullName", Routes.str(to, "fullName"));
            log.addProperty("agentNo", agentNo);
            log.addProperty("createTime", now());
            log.addProperty("batchStatus", "SUCCESS");
            list(s, "transferLogs", phone).add(log);
        }
        return BackendServer.Reply.ok(new JsonObject());
    }

    /** The agent's list under a per-phone key, created empty if absent. */
    static JsonArray list(BackendServer s, String key, String phone) {
        if (!s.data.has(key)) s.data.add(key, new JsonObject());
        JsonObject all = s.data.getAsJsonObject(key);
        if (!all.has(phone)) all.add(phone, new JsonArray());
        return all.getAsJsonArray(phone);
    }

    /** The caller's unbound terminals of the asked type, serial and business group that also pass the test. */
    static List<JsonObject> mine(BackendServer s, String phone, Map<String, String> q, Predicate<JsonObject> test) {
        String type = q.getOrDefault("posType", "");
        String sn = q.getOrDefault("posSn", "");
        String group = q.getOrDefault("businessGroup", "");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(s, "terminals", phone)) {
            JsonObject t = e.getAsJsonObject();
            if (!"ALLOCATE".equals(Routes.str(t, "status"))) continue;
            if (!type.isEmpty() && !type.equals(Routes.str(t, "posType"))) continue;
            if (!group.isEmpty() && !group.equals(Routes.str(t, "businessGroup"))) continue;
            if (!sn.isEmpty() && !Routes.str(t, "posSn").contains(sn)) continue;
            if (test.test(t)) out.add(t);
        }
        return out;
    }

    /** The caller's unbound terminals among the comma-separated "posSns". */
    static List<JsonObject> chosen(BackendServer s, String phone, Map<String, String> q) {
        List<String> sns = Arrays.asList(q.getOrDefault("posSns", "").split(","));
        return mine(s, phone, Map.of(), t -> sns.contains(Routes.str(t, "posSn")));
    }

    /** The caller's unbound terminals from "snStart" to "snEnd" (none if the end comes first). */
    static List<JsonObject> range(BackendServer s, String phone, Map<String, String> q) {
        String start = q.getOrDefault("snStart", "");
        String end = q.getOrDefault("snEnd", "");
        return mine(s, phone, Map.of(), t -> {
            String sn = Routes.str(t, "posSn");
            return sn.length() == start.length() && sn.length() == end.length() && sn.compareTo(start) >= 0 && sn.compareTo(end) <= 0;
        });
    }

    static JsonObject count(List<JsonObject> terminals, String what) {
        JsonObject o = new JsonObject();
        o.addProperty("count", String.valueOf(terminals.size()));
        o.addProperty("message", "本次可" + what + terminals.size() + "台，是否继续？");
        return o;
    }

    /** {total, records} of one page ("pageNum"/"pageSize", or "page"/"size"). */
    static JsonObject page(List<JsonObject> items, Map<String, String> q) {
        JsonObject o = new JsonObject();
        o.addProperty("total", items.size());
        o.add("records", slice(items, q));
        return o;
    }

    static JsonArray slice(List<JsonObject> items, Map<String, String> q) {
        // page numbers below 1 ask for the first page
        int num = Math.max(1, Integer.parseInt(q.getOrDefault("pageNum", q.getOrDefault("page", "1"))));
        int size = Integer.parseInt(q.getOrDefault("pageSize", q.getOrDefault("size", "10")));
        JsonArray out = new JsonArray();
        for (int i = (num - 1) * size; i < Math.min(items.size(), num * size); i++) out.add(items.get(i));
        return out;
    }

    /** The agent's records under a log key that pass the test, newest first, by serial, one page. */
    static JsonObject logs(BackendServer s, String key, String phone, Map<String, String> q, Predicate<JsonObject> test) {
        String sn = q.getOrDefault("posSn", "");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(s, key, phone)) {
            JsonObject r = e.getAsJsonObject();
            if ((sn.isEmpty() || Routes.str(r, "posSn").contains(sn)) && test.test(r)) out.add(0, r);
        }
        return page(out, q);
    }

    /** The activity options {key, value} ("terminalOptions" "activity", as TerminalRoutes), of one terminal type if given. */
    static JsonArray activities(BackendServer s, String posType) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.data.getAsJsonObject("terminalOptions").getAsJsonArray("activity")) {
            JsonObject a = e.getAsJsonObject();
            if (posType.isEmpty() || !a.has("posTypes") || a.getAsJsonArray("posTypes").contains(new JsonPrimitive(posType))) {
                out.add(option(Routes.str(a, "key"), Routes.str(a, "value")));
            }
        }
        return out;
    }

    static JsonObject option(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("value", value);
        return o;
    }

    static Map<String, String> fields(JsonObject body) {
        Map<String, String> out = new java.util.HashMap<>();
        for (Map.Entry<String, JsonElement> e : body.entrySet()) out.put(e.getKey(), e.getValue().getAsString());
        return out;
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
}
