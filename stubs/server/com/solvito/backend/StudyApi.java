package com.solvito.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The study tab: its notice, ads, live courses and the user's VIP offers, from the "study" part.
 * The offers go by the user's one membership record, the "vip" that the home load gives ("find"
 * part); a deleted ad stays deleted, an accepted coupon is the user's until it runs out.
 */
final class StudyApi {
    private StudyApi() {
    }

    private static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    private static JsonObject reply(String codeName, int code) {
        JsonObject o = new JsonObject();
        o.addProperty(codeName, code);
        return o;
    }

    static void register(Backend b) {
        b.route("/api/study/notice", req -> {
            JsonObject out = reply("MsgCode", 1);
            int parent = req.getInt("SubjectParentId", 0);
            for (JsonElement e : b.part("study").getAsJsonArray("notices")) {
                JsonObject n = e.getAsJsonObject();
                if (n.get("State").getAsBoolean() && n.get("SubjectParentId").getAsInt() == parent) {
                    out.add("Data", n);
                    break;
                }
            }
            return out;
        });
        b.route("/api/study/ad/list", req -> {
            JsonObject out = reply("MsgCode", 1);
            out.add("AdList", b.part("study").getAsJsonArray("ads"));
            return out;
        });
        b.route("/api/study/ad/del", req -> {
            int id = req.getInt("ADId", -1);
            for (JsonElement e : b.part("study").getAsJsonArray("ads")) {
                if (e.getAsJsonObject().get("ADId").getAsInt() == id) {
                    e.getAsJsonObject().addProperty("IsDel", 1);
                    return reply("MsgCode", 1);
                }
            }
            return reply("MsgCode", 0);
        });
        b.route("/api/study/ad/newlist", req -> {
            int parent = req.getInt("SubjectParentId", 0);
            JsonArray list = new JsonArray();
            for (JsonElement e : b.part("study").getAsJsonArray("newAds")) {
                int p = e.getAsJsonObject().get("SubjectParentId").getAsInt();
                if (p == 0 || p == parent) {
                    list.add(e);
                }
            }
            JsonObject out = reply("MsgCode", 1);
            out.add("NewVerAdList", list);
            return out;
        });
        b.route("/api/study/courses", req -> {
            JsonObject courses = b.part("study").getAsJsonObject("courses");
            JsonObject out = reply("MsgCode", 1);
            out.add("ZhiboConfig", courses.get("ZhiboConfig"));
            out.add("CourseList", courses.get("CourseList"));
            return out;
        });
        registerVip(b);
    }

    /** VIP offers: they follow the user's level and the days his membership has left. */
    private static void registerVip(Backend b) {
        b.route("/api/vip/toast", req -> {
            JsonObject study = b.part("study");
            JsonObject vip = b.part("find").getAsJsonObject("vip");
            JsonObject sale = study.getAsJsonObject("sale");
            boolean hasSale = sale.get("EndAt").getAsLong() > now();
            boolean hasToast = vip.get("UserVipLevel").getAsInt() < 4 || vip.get("RemainDays").getAsInt() < 0;
            JsonObject texts = study.getAsJsonObject(hasSale ? "sale" : "toast");
            JsonObject out = reply("MsgCode", 1);
            out.addProperty("HasSale", hasSale);
            out.addProperty("HasToast", hasToast);
            out.add("Title", texts.get("Title"));
            out.add("Content", texts.get("Content"));
            return out;
        });
        b.route("/api/vip/price", req -> {
            JsonObject out = reply("MsgCode", 1);
            out.add("Data", b.part("study").getAsJsonArray("prices"));
            return out;
        });
        b.route("/api/vip/coupon", req -> {
            JsonObject coupon = liveCoupon(b.part("study"));
            if (coupon == null) {
                return reply("S", 0);
            }
            JsonObject out = reply("S", 1);
            out.add("Data", coupon);
            return out;
        });
        b.route("/api/vip/coupon/accept", req -> {
            JsonObject study = b.part("study");
            JsonObject vip = b.part("find").getAsJsonObject("vip");
            int days = vip.get("RemainDays").getAsInt();
            JsonObject offer = study.getAsJsonObject("offers").getAsJsonObject(req.get("CouponType", ""));
            // A coupon is given once, to a member whose membership ends within the offer's days.
            if (liveCoupon(study) != null || offer == null || vip.get("UserVipLevel").getAsInt() <= 0
                    || days < 0 || days > offer.get("WithinDays").getAsInt()) {
                return reply("S", 0);
            }
            JsonObject coupon = offer.deepCopy();
            coupon.remove("WithinDays");
            int id = study.get("nextRecordId").getAsInt();
            study.addProperty("nextRecordId", id + 1);
            coupon.addProperty("VipCouponUserRecordId", id);
            coupon.add("UserId", b.part("find").get("userId"));
            coupon.add("CouponVipLevel", vip.get("UserVipLevel"));
            coupon.addProperty("UserVipExpireDays", days);
            coupon.addProperty("CouponType", Integer.parseInt(req.get("CouponType", "0")));
            coupon.addProperty("ExpireAt", now() + coupon.get("ValidSeconds").getAsLong());
            study.add("coupon", coupon);
            JsonObject out = reply("S", 1);
            out.add("Data", liveCoupon(study));
            return out;
        });
    }

    /** The user's coupon with the seconds it has left, null when he has none or it ran out. */
    private static JsonObject liveCoupon(JsonObject study) {
        JsonElement c = study.get("coupon");
        if (c == null || c.isJsonNull()) {
            return null;
        }
        long left = c.getAsJsonObject().get("ExpireAt").getAsLong() - now();
        if (left <= 0) {
            return null;
        }
        JsonObject coupon = c.getAsJsonObject().deepCopy();
        coupon.addProperty("ExpireCountdownSecond", left);
        return coupon;
    }
}
