package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The wallet's endpoints of the back-end stand-in: the agent's account (its balance is the
 * profile's), the record types, the main-account, monthly-settlement and pending-adjustment
 * records by date range, type and page, the withdrawal fee and the withdrawal (which lowers the
 * balance and adds a record), and the settlement card.
 */
final class WalletRoutes {
    private WalletRoutes() {
    }

    static void register(BackendServer s) {
        s.route("GET", "gateway/htkaccount/agent/account", call -> {
            JsonObject w = wallet(s, call);
            if (w == null) return BackendServer.Reply.error(401, "未登录");
            JsonObject o = new JsonObject();
            o.addProperty("balance", profile(s, s.caller(call)).get("balance").getAsString());
            for (String key : new String[] {"debt", "freeze", "profit", "rebate", "withdraw"}) o.add(key, w.get(key));
            o.add("withdrawControl", w.get("withdrawControl"));
            return BackendServer.Reply.ok(o);
        });

        // the record types of the main account and of the pending adjustments
        s.route("GET", "gateway/htkaccount/agent/account/detail/type", call -> types(s, call, "account"));
        s.route("GET", "gateway/htkaccount/agent/account/detail/debit/type", call -> types(s, call, "debit"));

        // one page of the records between two days (both included), of one type or ("") all
        for (String kind : new String[] {"main", "month", "debit"}) {
            s.route("GET", "gateway/htkaccount/agent/account/detail/" + kind, call -> {
                JsonObject w = wallet(s, call);
                if (w == null) return BackendServer.Reply.error(401, "未登录");
                String start = day(call.query.get("start"));
                String end = day(call.query.get("end"));
                String type = call.query.getOrDefault("type", "");
                List<JsonElement> found = new ArrayList<>();
                for (JsonElement e : w.getAsJsonObject("details").getAsJsonArray(kind)) {
                    JsonObject r = e.getAsJsonObject();
                    String d = day(Routes.str(r, "businessTime"));
                    if (d.compareTo(start) >= 0 && d.compareTo(end) <= 0 && (type.isEmpty() || type.equals(Routes.str(r, "type")))) found.add(r);
                }
                found.sort((a, b) -> Routes.str(b.getAsJsonObject(), "businessTime").compareTo(Routes.str(a.getAsJsonObject(), "businessTime")));
                int size = Integer.parseInt(call.query.getOrDefault("pageSize", "10"));
                int from = (Integer.parseInt(call.query.getOrDefault("pageNum", "1")) - 1) * size;
                JsonArray page = new JsonArray();
                for (int i = from; i < Math.min(from + size, found.size()); i++) page.add(found.get(i));
                JsonObject o = new JsonObject();
                o.add("records", page);
                o.addProperty("total", found.size());
                return BackendServer.Reply.ok(o);
            });
        }

        // the fee of a withdrawal and what arrives
        s.route("GET", "gateway/htkaccount/withdraw/preWithdraw", call -> {
            JsonObject w = wallet(s, call);
            if (w == null) return BackendServer.Reply.error(401, "未登录");
            BigDecimal amount = amount(call.query.get("amount"));
            String refused = refuse(w, amount);
            if (refused != null) return BackendServer.Reply.error(400, refused);
            BigDecimal fee = new BigDecimal(w.get("withdrawFee").getAsString());
            JsonObject o = new JsonObject();
            o.addProperty("withdraw", amount.toPlainString());
            o.addProperty("serviceFee", fee.toPlainString());
            o.addProperty("income", amount.subtract(fee).toPlainString());
            return BackendServer.Reply.ok(o);
        });

        // a withdrawal: the same checks; the balance and the withdrawable amount fall by it
        s.route("POST", "gateway/htkaccount/withdraw", call -> {
            JsonObject w = wallet(s, call);
            if (w == null) return BackendServer.Reply.error(401, "未登录");
            BigDecimal amount = amount(Routes.str(call.json(), "amount"));
            String refused = refuse(w, amount);
            if (refused != null) return BackendServer.Reply.error(400, refused);
            JsonObject profile = profile(s, s.caller(call));
            profile.addProperty("balance", new BigDecimal(profile.get("balance").getAsString()).subtract(amount).toPlainString());
            w.addProperty("withdraw", new BigDecimal(w.get("withdraw").getAsString()).subtract(amount).toPlainString());
            JsonArray main = w.getAsJsonObject("details").getAsJsonArray("main");
            JsonObject record = new JsonObject();
            record.addProperty("id", "W" + (main.size() + 1));
            record.addProperty("type", "WITHDRAW");
            record.addProperty("subType", "提现");
            record.addProperty("operateAmount", amount.negate().toPlainString());
            record.addProperty("businessTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            main.add(record);
            return BackendServer.Reply.ok(new JsonObject());
        });

        s.route("GET", "gateway/htkuser/account/settle/card", call -> {
            JsonObject w = wallet(s, call);
            return w == null ? BackendServer.Reply.error(401, "未登录") : BackendServer.Reply.ok(w.getAsJsonObject("card"));
        });

        // a new settlement card: the number, and a branch (by its name) of the chosen city; the
        // card takes the branch's bank and the city's names ("cities")
        s.route("PUT", "gateway/htkuser/account/settle/card", call -> {
            JsonObject w = wallet(s, call);
            if (w == null) return BackendServer.Reply.error(401, "未登录");
            JsonObject form = call.json();
            String number = Routes.str(form, "bankAccountNo");
            if (!number.matches("\\d{12,19}")) return BackendServer.Reply.error(400, "银行卡号有误");
            JsonObject branch = null;
            for (JsonElement e : IdRoutes.branches(s, Routes.str(form, "cityCode"))) {
                if (Routes.str(e.getAsJsonObject(), "branchBankName").equals(Routes.str(form, "bankName"))) branch = e.getAsJsonObject();
            }
            JsonObject city = s.data.getAsJsonObject("cities").getAsJsonObject(Routes.str(form, "cityCode"));
            if (branch == null || city == null) return BackendServer.Reply.error(400, "开户支行不存在");
            JsonObject card = w.getAsJsonObject("card");
            card.addProperty("bankAccountNo", number);
            card.addProperty("bankName", Routes.str(branch, "bankName"));
            card.addProperty("subBankName", Routes.str(branch, "branchBankName"));
            card.addProperty("provinceName", Routes.str(city, "provinceName"));
            card.addProperty("cityName", Routes.str(city, "cityName"));
            return BackendServer.Reply.ok(new JsonObject());
        });
    }

    private static String refuse(JsonObject wallet, BigDecimal amount) {
        if (amount == null || amount.signum() <= 0) return "请输入正确的提现金额";
        if (amount.compareTo(new BigDecimal(wallet.get("withdraw").getAsString())) > 0) return "可提现金额不足";
        if (amount.compareTo(new BigDecimal(wallet.get("withdrawFee").getAsString())) <= 0) return "提现金额须大于手续费";
        return null;
    }

    private static BigDecimal amount(String text) {
        try {
            return new BigDecimal(text).setScale(2, RoundingMode.DOWN);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static BackendServer.Reply types(BackendServer s, BackendServer.Call call, String kind) {
        if (wallet(s, call) == null) return BackendServer.Reply.error(401, "未登录");
        return BackendServer.Reply.ok(s.data.getAsJsonObject("walletTypes").getAsJsonArray(kind));
    }

    /** "yyyy-MM-dd" of a date-time text. */
    private static String day(String time) {
        return time == null ? "" : time.trim().substring(0, Math.min(10, time.trim().length()));
    }

    private static JsonObject wallet(BackendServer s, BackendServer.Call call) {
        String phone = s.caller(call);
        return phone == null ? null : s.data.getAsJsonObject("wallets").getAsJsonObject(phone);
    }

    private static JsonObject profile(BackendServer s, String phone) {
        for (JsonElement e : s.data.getAsJsonArray("profiles")) {
            if (e.getAsJsonObject().get("phone").getAsString().equals(phone)) return e.getAsJsonObject();
        }
        return null;
    }
}
