package com.solvito.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

/**
 * 跟我特训 check-in and points shop ("gwtsign" part): the user's check-in (once a day, a day and
 * its points added; 30 days then it starts again; the info says what today's sign-in earns), and
 * the points shop (an exchange spends the points once, then the gift is owned; its handout is
 * served as a small PDF).
 */
final class GwtSignApi {
    private GwtSignApi() {
    }

    static void register(Backend b) {
        b.route("/api/signin/signinfo", req -> ok(info(b)));
        b.route("/api/signin/signlist", req -> {
            JsonArray days = new JsonArray();
            for (int day = 1; day <= 30; day++) {
                JsonObject d = new JsonObject();
                d.addProperty("SignDay", day);
                d.addProperty("Points", points(b, day));
                d.addProperty("IsBox", b.part("gwtsign").getAsJsonObject("boxes").has("" + day));
                days.add(d);
            }
            return ok(days);
        });
        b.route("/api/signin/sign", req -> {
            JsonObject sign = sign(b);
            if (signedToday(sign)) {
                return fail("今日已签到");
            }
            int day = next(sign);
            sign.addProperty("SignDays", day);
            sign.addProperty("Points", sign.get("Points").getAsInt() + points(b, day));
            sign.addProperty("SignDate", Backend.now());
            return ok(info(b));
        });
        b.route("/api/signin/presents", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : b.part("gwtsign").getAsJsonArray("presents")) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                p.addProperty("IsHas", owned(b, p.get("Id").getAsInt()));
                out.add(p);
            }
            return ok(out);
        });
        b.route("/api/signin/exchange_present", req -> {
            JsonObject present = find(b, req.getInt("id", -1));
            if (present == null) {
                return fail("礼品不存在");
            }
            if (!owned(b, present.get("Id").getAsInt())) {
                JsonObject sign = sign(b);
                int left = sign.get("Points").getAsInt() - present.get("Points").getAsInt();
                if (left < 0) {
                    return fail("积分不足");
                }
                sign.addProperty("Points", left);
                b.part("gwtsign").getAsJsonArray("owned").add(present.get("Id"));
            }
            return ok(present);
        });
        GwtApi.serve(b, "gwtsign");
    }

    private static JsonObject sign(Backend b) {
        return b.part("gwtsign").getAsJsonObject("sign");
    }

    /** The check-in record with TodayPoints: what today's sign-in earns, or earned once signed. */
    private static JsonObject info(Backend b) {
        JsonObject info = sign(b).deepCopy();
        info.addProperty("TodayPoints", points(b, signedToday(info) ? info.get("SignDays").getAsInt() : next(info)));
        return info;
    }

    private static boolean signedToday(JsonObject sign) {
        return !sign.get("SignDate").isJsonNull() && sign.get("SignDate").getAsString().startsWith(LocalDate.now().toString());
    }

    /** The day that the next sign-in counts: one more, or day 1 again after 30. */
    private static int next(JsonObject sign) {
        return sign.get("SignDays").getAsInt() >= 30 ? 1 : sign.get("SignDays").getAsInt() + 1;
    }

    /** A day's points: its chest's on a chest day, else the daily points. */
    private static int points(Backend b, int day) {
        JsonObject part = b.part("gwtsign");
        JsonElement box = part.getAsJsonObject("boxes").get("" + day);
        return box != null ? box.getAsInt() : part.get("dayPoints").getAsInt();
    }

    private static boolean owned(Backend b, int id) {
        for (JsonElement e : b.part("gwtsign").getAsJsonArray("owned")) {
            if (e.getAsInt() == id) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject find(Backend b, int id) {
        for (JsonElement e : b.part("gwtsign").getAsJsonArray("presents")) {
            if (e.getAsJsonObject().get("Id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("MsgCode", 1);
        reply.addProperty("Msg", "成功");
        reply.add("Data", data);
        return reply;
    }

    private static JsonObject fail(String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("MsgCode", 0);
        reply.addProperty("Msg", msg);
        return reply;
    }
}
