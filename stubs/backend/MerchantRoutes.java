package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * The merchant screens' endpoints of the back-end stand-in: each agent's merchants (seed key
 * "merchants") with their states and terminals, listed by filter and page, counted per state and
 * in total, deleted while still in their first state; the filter dictionaries, the merchant
 * management menus, and a merchant's transactions by month and day.
 */
final class MerchantRoutes {
    private MerchantRoutes() {
    }

    /** The list's filters: request parameter → merchant field (an empty value means any). */
    private static final String[] FILTERS = {"businessGroup", "confirmStatus", "discountStatus", "policyType", "posType", "yesOrNo", "isSupImg"};

    static void register(BackendServer s) {
        // the calling agent's merchants that pass the filters and the search (name or merchant
        // number), one page of them (pageNum from 1)
        s.route("GET", "gateway/htkmerchants/customer", call -> {
            JsonArray own = merchants(s, call);
            if (own == null) return BackendServer.Reply.error(401, "未登录");
            JsonArray found = filter(own, call.query, call.query.getOrDefault("customerStatus", ""));
            int size = Integer.parseInt(call.query.getOrDefault("pageSize", "10"));
            int page = Math.max(1, Integer.parseInt(call.query.getOrDefault("pageNum", "1")));
            JsonArray records = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) records.add(found.get(i));
            JsonObject bean = new JsonObject();
            bean.addProperty("current", page);
            bean.addProperty("size", size);
            bean.addProperty("total", String.valueOf(found.size()));
            bean.addProperty("pages", (found.size() + size - 1) / size);
            bean.add("records", records);
            return BackendServer.Reply.ok(bean);
        });

        // the status tabs: "全部" and each state, with the number of merchants that pass the filters
        s.route("GET", "gateway/htkmerchants/customer/status/total", call -> {
            JsonArray own = merchants(s, call);
            if (own == null) return BackendServer.Reply.error(401, "未登录");
            JsonArray tabs = new JsonArray();
            tabs.add(tab("", "全部", filter(own, call.query, "").size()));
            for (JsonElement e : root(s).getAsJsonArray("statuses")) {
                JsonObject status = e.getAsJsonObject();
                tabs.add(tab(Routes.str(status, "key"), Routes.str(status, "value"), filter(own, call.query, Routes.str(status, "key")).size()));
            }
            return BackendServer.Reply.ok(tabs);
        });

        // the overview's totals: all, own and sub-merchants of the business group
        s.route("GET", "gateway/htkmerchants/customer/total", call -> {
            JsonArray own = merchants(s, call);
            if (own == null) return BackendServer.Reply.error(401, "未登录");
            JsonArray found = filter(own, call.query, "");
            int sub = 0;
            for (JsonElement e : found) if (e.getAsJsonObject().get("sub").getAsBoolean()) sub++;
            JsonObject info = new JsonObject();
            info.addProperty("totalCount", found.size());
            info.addProperty("selfCount", found.size() - sub);
            info.addProperty("subCount", sub);
            // A fixed date read from the seed, not the time the totals above were counted, so it
            // stays the same however the merchants change.
            info.addProperty("countDate", Routes.str(root(s), "countDate"));
            return BackendServer.Reply.ok(info);
        });

        // a filter dictionary by its type ("type"; the terminal query sends "dictTypeId"): the
        // merchant filters', else the terminal filters' (TerminalRoutes registers the same handler)
        s.route("GET", "gateway/htkmarketing/keyValues", call -> {
            if (s.caller(call) == null) return BackendServer.Reply.error(401, "未登录");
            String name = call.query.containsKey("type") ? call.query.get("type") : call.query.getOrDefault("dictTypeId", "");
            JsonArray dict = root(s).getAsJsonObject("dicts").getAsJsonArray(name);
            if (dict == null && s.data.has("terminalDicts")) dict = s.data.getAsJsonObject("terminalDicts").getAsJsonArray(name);
            return dict == null ? BackendServer.Reply.error(400, "字典类型不存在") : BackendServer.Reply.ok(dict);
        });

        // the terminal types of a business group
        s.route("GET", "gateway/htkmerchants/customer/options/posType", call -> {
            if (s.caller(call) == null) return BackendServer.Reply.error(401, "未登录");
            JsonArray types = root(s).getAsJsonObject("posTypes").getAsJsonArray(call.query.getOrDefault("businessGroup", ""));
            return BackendServer.Reply.ok(types == null ? new JsonArray() : types);
        });

        // deleting one of the caller's merchants: only while it is still in its first state
        s.route("POST", "gateway/htkmerchants/customer/delete/*", call -> {
            JsonArray own = merchants(s, call);
            if (own == null) return BackendServer.Reply.error(401, "未登录");
            String no = call.path.substring(call.path.lastIndexOf('/') + 1);
            for (int i = 0; i < own.size(); i++) {
                JsonObject m = own.get(i).getAsJsonObject();
                if (!no.equals(Routes.str(m, "customerNo"))) continue;
                if (!"INIT".equals(Routes.str(m, "customerStatus"))) return BackendServer.Reply.error(400, "商户当前状态不可删除");
                own.remove(i);
                return BackendServer.Reply.ok(new JsonObject());
            }
            return BackendServer.Reply.error(400, "商户不存在");
        });

        // whether one of the caller's merchants may have its terminal transferred (an opened one),
        // and the transfer of such a merchant, which leaves the caller's merchants
        for (String path : new String[] {"transfer/check", "transfer"}) {
            s.route("POST", "gateway/htkmerchants/customer/" + path, call -> {
                JsonArray own = merchants(s, call);
                if (own == null) return BackendServer.Reply.error(401, "未登录");
                JsonObject m = find(own, Routes.str(call.json(), "customerNo"));
                if (m == null) return BackendServer.Reply.error(400, "商户不存在");
                String status = Routes.str(m, "customerStatus");
                if (!"OPEN".equals(status) && !"ACTIVITY".equals(status)) return BackendServer.Reply.error(400, "商户未开通，不可划拨");
                // The merchant only leaves the caller's list, and no other field of the body is
                // read, so no agent receives it here, while a real transfer hands the merchant's
                // terminal on to another agent.
                if ("transfer".equals(path)) own.remove(m);
                return BackendServer.Reply.ok(new JsonObject());
            });
        }

        // the merchant management menus (menu 140)
        s.route("GET", "gateway/htkuser/app/menu/140", call -> {
            if (s.caller(call) == null) return BackendServer.Reply.error(401, "未登录");
            return BackendServer.Reply.ok(root(s).getAsJsonArray("menus"));
        });

        // one of the caller's merchants' transactions by month, and a month's by day
        s.route("GET", "gateway/customer/trans/month", call -> {
            JsonArray months = trans(s, call);
            if (months == null) return BackendServer.Reply.error(400, "商户不存在");
            JsonArray out = new JsonArray();
            for (JsonElement e : months) {
                JsonObject month = e.getAsJsonObject().deepCopy();
                month.remove("days");
                out.add(month);
            }
            return BackendServer.Reply.ok(out);
        });
        s.route("GET", "gateway/customer/trans/day", call -> {
            JsonArray months = trans(s, call);
            if (months == null) return BackendServer.Reply.error(400, "商户不存在");
            for (JsonElement e : months) {
                if (Routes.str(e.getAsJsonObject(), "monthStr").equals(call.query.get("month"))) {
                    return BackendServer.Reply.ok(e.getAsJsonObject().getAsJsonArray("days"));
                }
            }
            return BackendServer.Reply.ok(new JsonArray());
        });
    }

    private static JsonObject root(BackendServer s) {
        return s.data.getAsJsonObject("merchants");
    }

    /** The merchants of the agent whose token the call carries (created empty), or null without a valid token. */
    private static JsonArray merchants(BackendServer s, BackendServer.Call call) {
        String phone = s.caller(call);
        if (phone == null) return null;
        JsonObject agents = root(s).getAsJsonObject("agents");
        if (!agents.has(phone)) agents.add(phone, new JsonArray());
        return agents.getAsJsonArray(phone);
    }

    private static JsonObject find(JsonArray merchants, String customerNo) {
        for (JsonElement e : merchants) {
            if (Routes.str(e.getAsJsonObject(), "customerNo").equals(customerNo)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonArray filter(JsonArray merchants, Map<String, String> query, String status) {
        String search = query.getOrDefault("customerNameOrExtCustomerNo", "");
        JsonArray out = new JsonArray();
        for (JsonElement e : merchants) {
            JsonObject m = e.getAsJsonObject();
            boolean pass = status.isEmpty() || status.equals(Routes.str(m, "customerStatus"));
            for (String f : FILTERS) {
                String want = query.getOrDefault(f, "");
                if (!want.isEmpty() && !want.equals(Routes.str(m, f))) pass = false;
            }
            if (!search.isEmpty() && !Routes.str(m, "customerName").contains(search)
                    && !Routes.str(m, "externalCustomerNo").contains(search)) pass = false;
            if (pass) out.add(m);
        }
        return out;
    }

    private static JsonObject tab(String value, String name, int count) {
        JsonObject tab = new JsonObject();
        tab.addProperty("value", value);
        tab.addProperty("label", name + "(" + count + ")");
        return tab;
    }

    /** The months of a merchant of the caller's, or null. */
    private static JsonArray trans(BackendServer s, BackendServer.Call call) {
        JsonArray own = merchants(s, call);
        String no = call.query.getOrDefault("customerNo", "");
        if (own == null || find(own, no) == null) return null;
        // The months and days are fixed seed data per merchant number; no action here adds to
        // them, whereas real transaction figures grow as the merchant takes payments.
        JsonArray months = root(s).getAsJsonObject("trans").getAsJsonArray(no);
        return months == null ? new JsonArray() : months;
    }
}
