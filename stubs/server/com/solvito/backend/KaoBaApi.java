package com.solvito.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Lecture hall 考霸讲堂 ("kaoba" part): subjects, lectures by subject or keyword (paged), comments
 * (paged, newest first; saving adds one), visit statistics, and unlocking by type. Once type 3
 * is unlocked, paid lectures (Lable 2) come back with IsLock 0. The head teacher that unlocks
 * (master type 41) is in the "headmaster" part.
 */
final class KaoBaApi {
    private KaoBaApi() {
    }

    static void register(Backend b) {
        b.route("/api/kbjt/subjects", req -> ok(b.part("kaoba").getAsJsonArray("subjects")));
        b.route("/api/kbjt/list", req -> {
            int subject = req.getInt("SubjectId", 0);
            JsonArray hits = new JsonArray();
            for (JsonElement e : lectures(b)) {
                if (subject == 0 || e.getAsJsonObject().get("SubjectId").getAsInt() == subject) {
                    hits.add(e);
                }
            }
            return ok(page(hits, req));
        });
        b.route("/api/kbjt/search", req -> {
            String keyword = req.get("Keyword", "").trim();
            JsonArray hits = new JsonArray();
            for (JsonElement e : lectures(b)) {
                if (!keyword.isEmpty() && e.getAsJsonObject().get("Title").getAsString().contains(keyword)) {
                    hits.add(e);
                }
            }
            return ok(page(hits, req));
        });
        b.route("/api/kbjt/evaluations", req -> {
            int lecture = req.getInt("ProjectId", -1);
            JsonArray hits = new JsonArray();
            for (JsonElement e : b.part("kaoba").getAsJsonArray("evaluations")) {
                if (e.getAsJsonObject().get("ProjectId").getAsInt() == lecture) {
                    hits.add(e);
                }
            }
            JsonArray sorted = new JsonArray();
            hits.asList().stream().sorted((x, y) -> y.getAsJsonObject().get("CreateDate").getAsString()
                    .compareTo(x.getAsJsonObject().get("CreateDate").getAsString())).forEach(sorted::add);
            return ok(page(sorted, req));
        });
        b.route("/api/kbjt/evaluation/save", req -> {
            JsonObject in = JsonParser.parseString(req.body).getAsJsonObject();
            JsonObject reply = new JsonObject();
            String content = in.has("Content") ? in.get("Content").getAsString().trim() : "";
            if (content.isEmpty() || !in.has("ProjectId")) {
                reply.addProperty("S", 0);
                return reply;
            }
            JsonObject kaoba = b.part("kaoba");
            JsonArray all = kaoba.getAsJsonArray("evaluations");
            JsonObject me = kaoba.getAsJsonObject("me");
            JsonObject e = new JsonObject();
            e.addProperty("EvaluationId", all.size() + 1);
            e.addProperty("ProjectId", in.get("ProjectId").getAsInt());
            e.add("UserName", me.get("UserName"));
            e.add("UserId", me.get("UserId"));
            e.addProperty("Stars", in.has("Score") ? in.get("Score").getAsInt() : 5);
            e.addProperty("Content", content);
            e.addProperty("CreateDate", Backend.now());
            e.add("PicUrl", me.get("PicUrl"));
            all.add(e);
            reply.addProperty("S", 1);
            return reply;
        });
        b.route("/api/kbjt/meta/save", req -> {
            JsonObject visit = new JsonObject();
            visit.addProperty("Source", req.get("Source", ""));
            visit.addProperty("Type", req.get("Type", ""));
            b.part("kaoba").getAsJsonArray("meta").add(visit);
            return ok(new JsonArray());
        });
        b.route("/api/unlock", req -> {
            JsonObject kaoba = b.part("kaoba");
            int type = req.getInt("Type", -1);
            for (JsonElement t : kaoba.getAsJsonArray("unlockTypes")) {
                if (t.getAsInt() == type) {
                    if (!unlocked(b, type)) {
                        kaoba.getAsJsonArray("unlocked").add(type);
                    }
                    return ok(new JsonArray());
                }
            }
            return fail();
        });
    }

    /** The lectures as the user sees them: paid ones unlocked once type 3 is. */
    private static JsonArray lectures(Backend b) {
        JsonArray out = new JsonArray();
        boolean open = unlocked(b, 3);
        for (JsonElement e : b.part("kaoba").getAsJsonArray("lectures")) {
            JsonObject l = e.getAsJsonObject().deepCopy();
            if (open && l.get("Lable").getAsInt() == 2) {
                l.addProperty("IsLock", 0);
            }
            out.add(l);
        }
        return out;
    }

    private static boolean unlocked(Backend b, int type) {
        for (JsonElement t : b.part("kaoba").getAsJsonArray("unlocked")) {
            if (t.getAsInt() == type) {
                return true;
            }
        }
        return false;
    }

    /** PageIndex from 1, PageSize items a page. */
    private static JsonArray page(JsonArray all, Backend.Request req) {
        int index = Math.max(1, req.getInt("PageIndex", 1));
        int size = Math.max(1, req.getInt("PageSize", 10));
        JsonArray out = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(all.size(), index * size); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("MsgCode", 1);
        reply.add("Data", data);
        return reply;
    }

    private static JsonObject fail() {
        JsonObject reply = new JsonObject();
        reply.addProperty("MsgCode", 0);
        return reply;
    }
}
