package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * The terminal endpoints of the back-end stand-in: the overview counts and menus, the filter
 * options, the terminal query and the valid-terminal query (filtered and paged from the calling
 * agent's terminals in "terminals"), and unbinding a terminal from its merchant. The terminal data
 * and {@link #terminals}/{@link #terminal} are shared with the transfer routes.
 */
final class TerminalRoutes {
    private TerminalRoutes() {
    }

    static void register(BackendServer s) {
        // counts of the caller's terminals of a business group (all groups when none is given)
        s.route("GET", "gateway/htkterminal/pos/stat/all", call -> {
            String phone = s.caller(call);
            if (phone == null) return BackendServer.Reply.error(401, "未登录");
            int total = 0, active = 0, stock = 0, open = 0;
            for (JsonElement e : terminals(s, phone)) {
                JsonObject t = e.getAsJsonObject();
                if (!matches(t, "businessGroup", call.query.get("businessGroup"))) continue;
                String status = Routes.str(t, "status");
                total++;
                if ("ALLOCATE".equals(status)) stock++;
                else open++;
                if (status.startsWith("ACTIVE")) active++;
            }
            JsonObject counts = new JsonObject();
            counts.addProperty("totalCount", String.valueOf(total));
            counts.addProperty("activeCount", String.valueOf(active));
            counts.addProperty("stockCount", String.valueOf(stock));
            counts.addProperty("openCount", String.valueOf(open));
            return BackendServer.Reply.ok(counts);
        });

        // the terminal management menus (menu 150)
        s.route("GET", "gateway/htkuser/app/menu/150", call -> {
            if (s.caller(call) == null) return BackendServer.Reply.error(401, "未登录");
            return BackendServer.Reply.ok(s.data.getAsJsonObject("terminalMenus").getAsJsonArray("150"));
        });

        // a filter dictionary by its type ("type" or "dictTypeId"); the merchant routes answer the
        // same way, so either registration serves both areas
        s.route("GET", "gateway/htkmarketing/keyValues", call -> {
            if (s.caller(call) == null) return BackendServer.Reply.error(401, "未登录");
            String name = call.query.getOrDefault("type", call.query.getOrDefault("dictTypeId", ""));
            JsonObject merchants = s.data.getAsJsonObject("merchants");
            JsonArray dict = merchants != null && merchants.has("dicts") ? merchants.getAsJsonObject("dicts").getAsJsonArray(name) : null;
            if (dict == null) dict = s.data.getAsJsonObject("terminalDicts").getAsJsonArray(name);
            return dict == null ? BackendServer.Reply.error(400, "字典类型不存在") : BackendServer.Reply.ok(dict);
        });

        // the terminal types, statuses and activity flags; an option listing "posTypes" is one
        // of those types only
        for (String kind : new String[]{"type", "status", "activity"}) {
            s.route("GET", "gateway/htkterminal/pos/options/" + kind, call -> {
                if (s.caller(call) == null) return BackendServer.Reply.error(401, "未登录");
                String posType = call.query.getOrDefault("posType", "");
                JsonArray options = new JsonArray();
                for (JsonElement e : s.data.getAsJsonObject("terminalOptions").getAsJsonArray(kind)) {
                    JsonObject o = e.getAsJsonObject();
                    if (posType.isEmpty() || !o.has("posTypes") || o.getAsJsonArray("posTypes").contains(new JsonPrimitive(posType))) options.add(o);
                }
                return BackendServer.Reply.ok(options);
            });
        }

        // the caller's terminals by business group, type, policy, activity flag, status and a
        // part of the serial number, one page
        s.route("GET", "gateway/htkterminal/pos", call -> {
            String phone = s.caller(call);
            if (phone == null) return BackendServer.Reply.error(401, "未登录");
            JsonArray found = new JsonArray();
            for (JsonElement e : terminals(s, phone)) {
                JsonObject t = e.getAsJsonObject();
                if (matches(t, "businessGroup", call.query.get("businessGroup")) && matches(t, "posType", call.query.get("posType"))
                        && matches(t, "policyType", call.query.get("policyType")) && matches(t, "activityFlag", call.query.get("activityFlag"))
                        && matches(t, "status", call.query.get("status")) && Routes.str(t, "posSn").contains(call.query.getOrDefault("posSn", ""))) {
                    found.add(t);
                }
            }
            return BackendServer.Reply.ok(page(found, call));
        });

        // the caller's terminals that reached the standard within a date range (yyyyMMdd), by a
        // part of the serial number, one page
        s.route("GET", "gateway/htkterminal/pos/standard/valid/terminal", call -> {
            String phone = s.caller(call);
            if (phone == null) return BackendServer.Reply.error(401, "未登录");
            String from = call.query.getOrDefault("validStartTime", "");
            String to = call.query.getOrDefault("validEndTime", "");
            JsonArray found = new JsonArray();
            for (JsonElement e : terminals(s, phone)) {
                JsonObject t = e.getAsJsonObject();
                String day = Routes.str(t, "standardTime").replace("-", "");
                if (day.length() < 8) continue;
                day = day.substring(0, 8);
                if (day.compareTo(from) >= 0 && day.compareTo(to) <= 0 && Routes.str(t, "posSn").contains(call.query.getOrDefault("posSn", ""))) {
                    found.add(t);
                }
            }
            return BackendServer.Reply.ok(page(found, call));
        });

        // unbinding one of the caller's terminals from its merchant: it is unbound stock again
        s.route("POST", "gateway/pos/unBind", call -> {
            String phone = s.caller(call);
            if (phone == null) return BackendServer.Reply.error(401, "未登录");
            JsonObject t = terminal(s, phone, Routes.str(call.json(), "posSn"));
            if (t == null) return BackendServer.Reply.error(400, "终端不存在");
            if (!t.has("antiUnboundButton") || !t.get("antiUnboundButton").getAsBoolean()) return BackendServer.Reply.error(400, "该终端不可解绑");
            t.addProperty("status", "ALLOCATE");
            t.addProperty("customerNo", "");
            t.addProperty("externalCustomerNo", "");
            t.addProperty("bindTime", "");
            t.addProperty("antiUnboundButton", false);
            return BackendServer.Reply.ok(new JsonObject());
        });
    }

    /** The terminals of the agent with that phone ("terminals" in the seed), created empty if absent. */
    static JsonArray terminals(BackendServer s, String phone) {
        if (!s.data.has("terminals")) s.data.add("terminals", new JsonObject());
        JsonObject all = s.data.getAsJsonObject("terminals");
        if (!all.has(phone)) all.add(phone, new JsonArray());
        return all.getAsJsonArray(phone);
    }

    /** One terminal of the agent with that phone by its serial number, or null. */
    static JsonObject terminal(BackendServer s, String phone, String posSn) {
        for (JsonElement e : terminals(s, phone)) {
            if (Routes.str(e.getAsJsonObject(), "posSn").equals(posSn)) return e.getAsJsonObject();
        }
        return null;
    }

    /** An empty or missing filter value matches every terminal. */
    private static boolean matches(JsonObject t, String key, String value) {
        return value == null || value.isEmpty() || value.equals(Routes.str(t, key));
    }

    /** One page (pageNum from 1, pageSize) of the found records, as the app's page object. */
    private static JsonObject page(JsonArray found, BackendServer.Call call) {
        int num = Math.max(1, Integer.parseInt(call.query.getOrDefault("pageNum", "1")));
        int size = Math.max(1, Integer.parseInt(call.query.getOrDefault("pageSize", "10")));
        JsonArray records = new JsonArray();
        for (int i = (num - 1) * size; i < Math.min(found.size(), num * size); i++) records.add(found.get(i));
        JsonObject page = new JsonObject();
        page.addProperty("current", num);
        page.addProperty("size", size);
        page.addProperty("total", found.size());
        page.addProperty("pages", (found.size() + size - 1) / size);
        page.add("records", records);
        return page;
    }
}
