package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The message centre's endpoints of the back-end stand-in: each agent's system and personal
 * messages (seed key "messages", by phone), paged as asked, and reading one marks it read.
 */
final class MessageRoutes {
    private MessageRoutes() {
    }

    static void register(BackendServer s) {
        // a page of the caller's system or personal messages: pageNo counts from 0
        s.route("GET", "gateway/htkuser/notice/info/system", call -> page(s, call, "system"));
        s.route("GET", "gateway/htkuser/notice/info/person", call -> page(s, call, "personal"));

        // "info/{id}": the message's detail, and it is now read; "{id}": the message as listed
        s.route("GET", "gateway/htkuser/notice/*", call -> {
            String phone = s.caller(call);
            if (phone == null) return BackendServer.Reply.error(401, "未登录");
            String rest = call.path.substring("gateway/htkuser/notice/".length());
            boolean read = rest.startsWith("info/");
            JsonObject message = find(s, phone, read ? rest.substring(5) : rest);
            if (message == null) return BackendServer.Reply.error(404, "消息不存在");
            if (!read) return BackendServer.Reply.ok(message);
            message.addProperty("isRead", "YES");
            JsonObject detail = new JsonObject();
            detail.add("id", message.get("id"));
            detail.add("title", message.get("title"));
            detail.add("content", message.get("content"));
            detail.add("date", message.get("createTime"));
            detail.add("isRead", message.get("isRead"));
            return BackendServer.Reply.ok(detail);
        });
    }

    private static BackendServer.Reply page(BackendServer s, BackendServer.Call call, String kind) {
        String phone = s.caller(call);
        if (phone == null) return BackendServer.Reply.error(401, "未登录");
        int pageNo = Integer.parseInt(call.query.getOrDefault("pageNo", "0"));
        int pageSize = Integer.parseInt(call.query.getOrDefault("pageSize", "10"));
        JsonArray all = messages(s, phone, kind);
        JsonArray records = new JsonArray();
        for (int i = pageNo * pageSize; i >= 0 && i < all.size() && i < (pageNo + 1) * pageSize; i++) {
            records.add(all.get(i));
        }
        JsonObject reply = new JsonObject();
        reply.add("records", records);
        reply.addProperty("total", all.size());
        return BackendServer.Reply.ok(reply);
    }

    private static JsonArray messages(BackendServer s, String phone, String kind) {
        JsonObject byPhone = s.data.has("messages") ? s.data.getAsJsonObject("messages") : new JsonObject();
        JsonObject mine = byPhone.has(phone) ? byPhone.getAsJsonObject(phone) : new JsonObject();
        return mine.has(kind) ? mine.getAsJsonArray(kind) : new JsonArray();
    }

    /** Whether any of the agent's system or personal messages is unread. */
    static boolean unread(BackendServer s, String phone) {
        for (String kind : new String[] {"system", "personal"}) {
            for (JsonElement e : messages(s, phone, kind)) {
                if (!"YES".equals(Routes.str(e.getAsJsonObject(), "isRead"))) return true;
            }
        }
        return false;
    }

    private static JsonObject find(BackendServer s, String phone, String id) {
        for (String kind : new String[] {"system", "personal"}) {
            for (JsonElement e : messages(s, phone, kind)) {
                if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
            }
        }
        return null;
    }
}
