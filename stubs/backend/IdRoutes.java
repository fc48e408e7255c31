package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The certification endpoints of the back-end stand-in: picture upload and OCR, personal and
 * enterprise certification, bank branches by city and name.
 * The OCR is the real server's; recognising text would outgrow the app's callers, so the stand-in
 * answers a recognition with the document data its data file ("idDocuments") holds for that agent
 * and picture type, whatever the picture shows.
 */
final class IdRoutes {
    private static final AtomicInteger BATCH = new AtomicInteger(1000);

    private IdRoutes() {
    }

    static void register(BackendServer s) {
        // batch number → the uploading agent's phone and the picture type
        Map<String, String[]> batches = new ConcurrentHashMap<>();

        // a picture upload: it gets a batch number and an address; recognition is asked for apart
        s.route("POST", "gateway/htkuser/ocr/upload", call -> {
            String phone = s.caller(call);
            if (phone == null) return BackendServer.Reply.error(401, "未登录");
            String type = part(call, "imgType");
            // Only the presence of the "file" field is checked and the picture's bytes are not
            // kept (a batch holds just the phone and type), whereas a real upload stores the image
            // behind the address it returns.
            if (type == null || part(call, "file") == null) return BackendServer.Reply.error(400, "请上传图片");
            String batchNo = "B" + BATCH.incrementAndGet();
            batches.put(batchNo, new String[] {phone, type});
            JsonObject o = new JsonObject();
            o.addProperty("batchNo", batchNo);
            o.addProperty("url", "ocr/" + batchNo + ".jpg");
            return BackendServer.Reply.ok(o);
        });

        // the recognition of an uploaded picture: the agent's document data of that type
        s.route("GET", "gateway/htkuser/ocr/result", call -> {
            String[] batch = batches.get(call.query.getOrDefault("batchNo", ""));
            if (batch == null || !batch[0].equals(s.caller(call))) return BackendServer.Reply.error(400, "识别批次不存在");
            JsonObject docs = s.data.getAsJsonObject("idDocuments").getAsJsonObject(batch[0]);
            JsonElement result = docs == null ? null : docs.get(batch[1]);
            JsonObject o = new JsonObject();
            o.addProperty("batchNo", call.query.get("batchNo"));
            o.addProperty("ocrStatus", "YES");
            o.add("result", result == null ? new JsonObject() : result);
            return BackendServer.Reply.ok(o);
        });

        // personal certification: the ID pictures must be this agent's uploads, the branch known
        s.route("PUT", "gateway/htkuser/agent/auth/personal", call -> certify(s, batches, call,
                new String[] {"negativeImageContent", "positiveImageContent"}));

        // enterprise certification: also the licence and the account permit
        s.route("PUT", "gateway/htkuser/agent/auth/enterprise", call -> certify(s, batches, call,
                new String[] {"negativeImageContent", "positiveImageContent", "businessLicense", "manageLicence"}));

        // bank branches of a city whose name holds the search text
        s.route("GET", "gateway/htkuser/bank", call -> {
            if (s.caller(call) == null) return BackendServer.Reply.error(401, "未登录");
            JsonArray out = new JsonArray();
            String name = call.query.getOrDefault("bankName", "");
            for (JsonElement e : branches(s, call.query.getOrDefault("areaCode", ""))) {
                if (Routes.str(e.getAsJsonObject(), "branchBankName").contains(name)) out.add(e);
            }
            return BackendServer.Reply.ok(out);
        });
    }

    /** The bank branches of a city code, or an empty list. */
    static JsonArray branches(BackendServer s, String cityCode) {
        JsonArray list = s.data.getAsJsonObject("bankBranches").getAsJsonArray(cityCode);
        return list == null ? new JsonArray() : list;
    }

    private static BackendServer.Reply certify(BackendServer s, Map<String, String[]> batches, BackendServer.Call call, String[] pictures) {
        String phone = s.caller(call);
        if (phone == null) return BackendServer.Reply.error(401, "未登录");
        JsonObject form = call.json();
        for (String key : pictures) {
            String url = Routes.str(form, key);
            String[] batch = batches.get(url.replace("ocr/", "").replace(".jpg", ""));
            if (batch == null || !batch[0].equals(phone)) return BackendServer.Reply.error(400, "证件照片无效，请重新上传");
        }
        boolean known = false;
        for (JsonElement e : branches(s, Routes.str(form, "cityCode"))) {
            known |= Routes.str(e.getAsJsonObject(), "branchBankNo").equals(Routes.str(form, "branchBankNo"));
        }
        if (!known) return BackendServer.Reply.error(400, "开户支行不存在");
        s.data.getAsJsonObject("certifications").add(phone, form);
        s.data.getAsJsonObject("homeAgents").getAsJsonObject(phone).getAsJsonObject("agent").addProperty("realNameStatus", "SUCCESS");
        return BackendServer.Reply.ok(new JsonObject());
    }

    /** The value of a multipart form field (the body as text), or null. */
    private static String part(BackendServer.Call call, String name) {
        int at = call.body.indexOf("name=\"" + name + "\"");
        if (at < 0) return null;
        int start = call.body.indexOf("\r\n\r\n", at) + 4;
        int end = call.body.indexOf("\r\n--", start);
        return call.body.substring(start, end);
    }
}
