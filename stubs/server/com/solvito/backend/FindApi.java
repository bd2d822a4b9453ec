package com.solvito.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

/**
 * The 发现 tab and the home popups ("find" part): what the home screen loads for them (check-in
 * summary, exam countdown, entry switches, membership, ad notice, and the reminders' figures: the user's
 * 跟我学 week from the "gwx" part, the people who joined the subject's 跟我特训 projects), the study-plan summary,
 * the tab's links, the exam-reminder head teacher, the course scores, and the WeChat statistics.
 */
final class FindApi {
    private FindApi() {
    }

    static void register(Backend b) {
        b.route("/api/find/funcs", req -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("MsgCode", 1);
            reply.add("Funcs", find(b).get("funcs"));
            return reply;
        });
        b.route("/api/find/rank2", req -> sData(1, summary(b, "plan")));
        b.route("/api/find/status", req -> sData(1, find(b).get("scoreInquiryOpen")));
        b.route("/api/find/scoreinfo", req -> sData(1, new com.google.gson.JsonPrimitive(
                find(b).getAsJsonObject("scores").getAsJsonArray("ListScore").size() > 0 ? 1 : 0)));
        b.route("/api/find/plan", req -> {
            JsonObject reply = new JsonObject();
            JsonObject me = member(find(b).getAsJsonArray("plan"), find(b).get("userId").getAsInt());
            reply.addProperty("S", me == null ? 0 : 1);
            if (me != null) {
                reply.add("PlanId", find(b).get("planId"));
            }
            return reply;
        });
        b.route("/api/find/headmaster", req -> {
            int id = req.getInt("masterId", -1);
            for (JsonElement e : find(b).getAsJsonArray("masters")) {
                if (e.getAsJsonObject().get("HeadMasterId").getAsInt() == id) {
                    JsonObject reply = new JsonObject();
                    reply.addProperty("MsgCode", 1);
                    reply.add("Data", e);
                    return reply;
                }
            }
            return "{\"MsgCode\":0}";
        });
        b.route("/api/find/home", req -> {
            JsonObject data = new JsonObject();
            data.add("Daka", summary(b, "daka"));
            JsonObject exam = find(b).getAsJsonObject("exam").deepCopy();
            LocalDate date = LocalDate.parse(exam.remove("ExamDate").getAsString());
            exam.addProperty("ExamDateRemind", ChronoUnit.DAYS.between(LocalDate.now(), date));
            data.add("ExamTime", exam);
            data.add("Entries", find(b).get("entries"));
            data.add("GwxWeek", GwxApi.sevenDays(b));
            int enter = 0;
            for (JsonElement e : b.part("gwt").getAsJsonArray("projects")) {
                JsonObject project = e.getAsJsonObject();
                enter += project.get("SubjectParentId").getAsInt() == req.getInt("SubjectParentId", 0) ? project.get("EnterPeople").getAsInt() : 0;
            }
            data.addProperty("GwtEnterPeople", enter);
            data.add("Vip", find(b).get("vip"));
            JsonArray notices = new JsonArray();
            for (JsonElement e : find(b).getAsJsonArray("notices")) {
                if (e.getAsJsonObject().get("SubjectParentId").getAsInt() == req.getInt("SubjectParentId", 0)) {
                    notices.add(e);
                }
            }
            JsonObject ad = new JsonObject();
            ad.add("Notice", notices);
            data.add("AdNotice", ad);
            return sData(1, data);
        });
        b.route("/api/find/scores", req -> sData(1, find(b).get("scores")));
        b.route("/api/find/wxstat", req -> {
            JsonObject stat = new JsonObject();
            stat.addProperty("Source", req.getInt("source", 0));
            stat.addProperty("Operation", req.getInt("op", 0));
            find(b).getAsJsonArray("wechatStats").add(stat);
            return sData(1, null);
        });
    }

    private static JsonObject find(Backend b) {
        return b.part("find");
    }

    private static JsonObject sData(int s, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("S", s);
        reply.add("Data", data);
        return reply;
    }

    private static JsonObject member(JsonArray members, int userId) {
        for (JsonElement e : members) {
            if (e.getAsJsonObject().get("UserId").getAsInt() == userId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A circle's counts (check-in "daka" or study "plan") seen by the signed-in user. */
    private static JsonObject summary(Backend b, String circle) {
        JsonArray members = find(b).getAsJsonArray(circle);
        JsonObject me = member(members, find(b).get("userId").getAsInt());
        int todayJoin = 0;
        int rank = 1;
        for (JsonElement e : members) {
            JsonObject m = e.getAsJsonObject();
            todayJoin += m.get("JoinDaysAgo").getAsInt() == 0 ? 1 : 0;
            rank += me != null && m.get("TotalDays").getAsInt() > me.get("TotalDays").getAsInt() ? 1 : 0;
        }
        JsonObject data = new JsonObject();
        data.addProperty("TotalJoin", members.size());
        data.addProperty("TodayJoin", todayJoin);
        data.addProperty("IsJoin", me != null);
        data.addProperty("RankNum", me == null ? 0 : rank);
        for (String key : new String[]{"ContinuesDays", "TotalDays", "FinishedToday", "IsFinished"}) {
            if (me != null) {
                data.add(key, me.get(key));
            }
        }
        data.add("UserName", find(b).get("userName"));
        return data;
    }
}
