package com.solvito.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * 跟我学 (the "gwx" part): subjects with their exam sites and knowledge points, and the user's
 * answers (per exam site, kind ZhenTi or JiaoCai, count and right ones, DaysAgo). Reports and
 * progress are counted from the answers; the last seven days are DaysAgo 1 to 7. A knowledge
 * point's KaoBaJiangTangId names a lecture of the lecture hall's part ("kaoba").
 */
final class GwxApi {
    private GwxApi() {
    }

    static void register(Backend b) {
        b.route("/api/smartpush/diagnosis", req -> {
            JsonArray history = new JsonArray();
            JsonArray seven = new JsonArray();
            for (JsonElement e : b.part("gwx").getAsJsonArray("subjects")) {
                JsonObject subject = e.getAsJsonObject();
                addReport(b, subject, false, history);
                addReport(b, subject, true, seven);
            }
            JsonObject data = new JsonObject();
            data.addProperty("RegisterTime", b.part("gwx").get("RegisterTime").getAsString());
            data.add("HistoryList", history);
            data.add("SevenDaysList", seven);
            return ok(data);
        });
        b.route("/api/smartpush/followstudy", req -> {
            JsonObject subject = find(b.part("gwx").getAsJsonArray("subjects"), "SubjectId", req.get("SubjectId", ""));
            JsonArray sites = subject == null ? new JsonArray() : subject.getAsJsonArray("sites");
            JsonObject data = report(b, sites, true);
            JsonArray list = new JsonArray();
            int size = req.getInt("PageSize", 10);
            int from = (req.getInt("PageIndex", 1) - 1) * size;
            for (int i = from; i < sites.size() && i < from + size; i++) {
                JsonObject site = sites.get(i).getAsJsonObject();
                int[] n = count(b, site, false);
                JsonObject row = new JsonObject();
                row.add("ExamSiteRootName", site.get("ExamSiteRootName"));
                row.add("ExamSiteName", site.get("ExamSiteName"));
                row.addProperty("RightPercent", percent(n));
                row.add("ZhenTiCount", site.get("ZhenTiCount"));
                row.addProperty("ZhenTiAnswerCount", Math.min(n[0], site.get("ZhenTiCount").getAsInt()));
                row.add("JiaoCaiCount", site.get("JiaoCaiCount"));
                row.addProperty("JiaoCaiAnswerCount", Math.min(n[1], site.get("JiaoCaiCount").getAsInt()));
                list.add(row);
            }
            data.add("DataList", list);
            return ok(data);
        });
        b.route("/api/smartpush/siteraise", req -> {
            JsonArray list = new JsonArray();
            JsonObject site = site(b, req.get("SubjectId", ""), req.get("ExamSiteRootName", ""), req.get("ExamSiteName", ""));
            if (site != null) {
                for (JsonElement k : site.getAsJsonArray("knowledge")) {
                    JsonObject point = k.deepCopy().getAsJsonObject();
                    point.add("ExamSiteId", site.get("ExamSiteId"));
                    list.add(point);
                }
            }
            JsonObject data = new JsonObject();
            data.add("DataList", list);
            return ok(data);
        });
        b.route("/api/smartpush/kaoba", req -> {
            for (JsonElement s : b.part("gwx").getAsJsonArray("subjects")) {
                for (JsonElement site : s.getAsJsonObject().getAsJsonArray("sites")) {
                    JsonObject point = find(site.getAsJsonObject().getAsJsonArray("knowledge"), "KnowledgeId", req.get("KnowledgeId", ""));
                    JsonObject lecture = point == null ? null
                            : find(b.part("kaoba").getAsJsonArray("lectures"), "Id", point.get("KaoBaJiangTangId").getAsString());
                    if (lecture != null) {
                        return ok(lecture);
                    }
                }
            }
            return ZzcApi.fail("no lecture for this knowledge point");
        });
    }

    private static JsonObject ok(JsonElement data) {
        return ZzcApi.ok("Data", data);
    }

    private static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject site(Backend b, String subjectId, String rootName, String siteName) {
        JsonObject subject = find(b.part("gwx").getAsJsonArray("subjects"), "SubjectId", subjectId);
        if (subject != null) {
            for (JsonElement e : subject.getAsJsonArray("sites")) {
                JsonObject site = e.getAsJsonObject();
                if (site.get("ExamSiteRootName").getAsString().equals(rootName) && site.get("ExamSiteName").getAsString().equals(siteName)) {
                    return site;
                }
            }
        }
        return null;
    }

    /** {ZhenTi answers, JiaoCai answers, right answers} of a site, all time or the last seven days. */
    private static int[] count(Backend b, JsonObject site, boolean sevenDays) {
        int[] n = new int[3];
        for (JsonElement e : b.part("gwx").getAsJsonArray("answers")) {
            JsonObject a = e.getAsJsonObject();
            int days = a.get("DaysAgo").getAsInt();
            if (a.get("ExamSiteId").getAsInt() == site.get("ExamSiteId").getAsInt() && (!sevenDays || days >= 1 && days <= 7)) {
                n["JiaoCai".equals(a.get("Kind").getAsString()) ? 1 : 0] += a.get("Count").getAsInt();
                n[2] += a.get("Right").getAsInt();
            }
        }
        return n;
    }

    private static double percent(int[] n) {
        return n[0] + n[1] == 0 ? 0 : (double) n[2] / (n[0] + n[1]);
    }

    /** Questions, right share, sites practised and weak sites (right share under 60 %). */
    private static JsonObject report(Backend b, JsonArray sites, boolean sevenDays) {
        int[] all = new int[3];
        int practised = 0;
        int weak = 0;
        for (JsonElement e : sites) {
            int[] n = count(b, e.getAsJsonObject(), sevenDays);
            if (n[0] + n[1] > 0) {
                practised++;
                weak += percent(n) < 0.6 ? 1 : 0;
            }
            for (int i = 0; i < 3; i++) {
                all[i] += n[i];
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("TotalQuestionCount", all[0] + all[1]);
        r.addProperty("WrongQuestionCount", all[0] + all[1] - all[2]);
        r.addProperty("RightPercent", percent(all));
        r.addProperty("TotalExamSiteCount", practised);
        r.addProperty("LessExamSiteCount", weak);
        return r;
    }

    /** The last seven days over every subject: the home screen's 跟我学 reminder. */
    static JsonObject sevenDays(Backend b) {
        JsonArray sites = new JsonArray();
        for (JsonElement e : b.part("gwx").getAsJsonArray("subjects")) {
            sites.addAll(e.getAsJsonObject().getAsJsonArray("sites"));
        }
        return report(b, sites, true);
    }

    private static void addReport(Backend b, JsonObject subject, boolean sevenDays, JsonArray into) {
        JsonObject r = report(b, subject.getAsJsonArray("sites"), sevenDays);
        if (r.get("TotalQuestionCount").getAsInt() > 0) {
            r.add("SubjectId", subject.get("SubjectId"));
            r.add("SubjectName", subject.get("SubjectName"));
            r.addProperty("ReportType", sevenDays ? 2 : 1);
            into.add(r);
        }
    }
}
