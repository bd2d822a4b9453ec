package com.solvito.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Weekly tests 周周测 ("zzc" part): subjects, papers paged by subject (0 lists every subject), the
 * report of an answered paper and the WeChat unlock. Participants, ranks and report figures are
 * computed from each paper's other participants' right counts ("Others") and the user's answers
 * ("Results": one digit a question, 1 right, 2 wrong, 0 not answered).
 */
final class ZzcApi {
    private ZzcApi() {
    }

    static void register(Backend b) {
        b.route("/api/zhouzhouce/subjects", req -> ok("Data", b.part("zzc").get("subjects")));
        b.route("/api/zhouzhouce/papers", req -> {
            JsonObject zzc = b.part("zzc");
            int subject = req.getInt("SubjectId", 0);
            int size = Math.max(1, req.getInt("size", 10));
            int from = (Math.max(1, req.getInt("page", 1)) - 1) * size;
            JsonArray list = new JsonArray();
            int n = 0;
            for (JsonElement e : zzc.getAsJsonArray("papers")) {
                JsonObject paper = e.getAsJsonObject();
                if ((subject == 0 || paper.get("SubjectId").getAsInt() == subject) && n++ >= from && list.size() < size) {
                    list.add(row(zzc, paper));
                }
            }
            return ok("EntityList", list);
        });
        b.route("/api/zhouzhouce/report", req -> {
            JsonObject zzc = b.part("zzc");
            JsonObject answer = find(zzc.getAsJsonArray("answers"), "UserExamPaperId", req.getInt("UserExamPaperId", -1));
            return answer == null ? fail("no such report") : ok("Data", report(zzc, answer));
        });
        b.route("/api/zhouzhouce/unlock", req -> {
            if (!"2".equals(req.get("type", ""))) {
                return fail("unknown unlock type");
            }
            b.part("zzc").addProperty("unlocked", true);
            return ok("Data", new JsonObject());
        });
    }

    private static JsonObject row(JsonObject zzc, JsonObject paper) {
        JsonObject row = paper.deepCopy();
        row.remove("Others");
        row.addProperty("Id", paper.get("PaperId").getAsInt());
        if (row.get("IsLock").getAsInt() == 1 && zzc.get("unlocked").getAsBoolean()) {
            row.addProperty("IsLock", -1);
        }
        JsonObject answer = find(zzc.getAsJsonArray("answers"), "PaperId", paper.get("PaperId").getAsInt());
        JsonArray others = paper.getAsJsonArray("Others");
        row.addProperty("IsAnswer", answer == null ? 0 : 1);
        row.addProperty("AnswerCount", others.size() + (answer == null ? 0 : 1));
        if (answer != null) {
            row.addProperty("UserExamPaperId", answer.get("UserExamPaperId").getAsInt());
            row.addProperty("GradeNumber", others.size() + 1 - beaten(others, right(answer)));
        }
        return row;
    }

    private static JsonObject report(JsonObject zzc, JsonObject answer) {
        JsonObject paper = find(zzc.getAsJsonArray("papers"), "PaperId", answer.get("PaperId").getAsInt());
        String results = answer.get("Results").getAsString();
        int right = right(answer);
        JsonArray others = paper.getAsJsonArray("Others");
        int total = others.size() + 1;
        int max = right;
        int sum = right;
        for (JsonElement o : others) {
            max = Math.max(max, o.getAsInt());
            sum += o.getAsInt();
        }
        JsonObject data = new JsonObject();
        data.addProperty("RightAnswerQuestion", right);
        data.addProperty("TotalCount", results.length());
        data.addProperty("CreateDate", answer.get("CreateDate").getAsString());
        data.addProperty("BeatCount", String.format("%.2f", beaten(others, right) / (double) total));
        data.addProperty("UserTotalCount", total);
        data.addProperty("MaxRightQuestions", max);
        data.addProperty("AvgRightQuestions", Math.round(sum * 10.0 / total) / 10.0);
        JsonArray sections = new JsonArray();
        int q = 0;
        for (JsonElement s : zzc.getAsJsonObject("sections").getAsJsonArray(paper.get("SubjectId").getAsString())) {
            JsonObject section = new JsonObject();
            section.addProperty("Title", s.getAsJsonArray().get(0).getAsString());
            JsonArray questions = new JsonArray();
            for (int i = s.getAsJsonArray().get(1).getAsInt(); i > 0; i--, q++) {
                JsonObject question = new JsonObject();
                question.addProperty("QuestionId", paper.get("PaperId").getAsString() + String.format("%02d", q + 1));
                question.addProperty("IsAnswered", results.charAt(q) - '0');
                questions.add(question);
            }
            section.add("Questions", questions);
            sections.add(section);
        }
        data.add("Sections", sections);
        return data;
    }

    private static int right(JsonObject answer) {
        return answer.get("Results").getAsString().replaceAll("[^1]", "").length();
    }

    private static int beaten(JsonArray others, int right) {
        int n = 0;
        for (JsonElement o : others) {
            n += o.getAsInt() < right ? 1 : 0;
        }
        return n;
    }

    private static JsonObject find(JsonArray items, String key, int value) {
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get(key).getAsInt() == value) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject ok(String key, JsonElement value) {
        JsonObject reply = new JsonObject();
        reply.addProperty("MsgCode", 1);
        reply.add(key, value);
        return reply;
    }

    static JsonObject fail(String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("MsgCode", 0);
        reply.addProperty("Msg", msg);
        return reply;
    }
}
