package com.solvito.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 跟我特训 levels: a task's levels and each level's steps, from the "gwt" part. Starting and
 * finishing steps and levels change their Status (0 to do, 1 doing, 2 done), and the user's
 * figures are summed from the finished steps. Handouts are served as small PDFs.
 */
final class GwtApi {
    private static final String P = "/api/specialtrainingtask/";

    private GwtApi() {
    }

    static void register(Backend b) {
        b.route(P + "GetUserSpecialTrainingTask", req -> {
            JsonObject task = find(b, "tasks", "TaskId", req.getInt("taskId", -1));
            if (task == null) {
                return reply(0, "没有该特训", null);
            }
            JsonObject data = new JsonObject();
            data.add("TaskTitle", task.get("TaskTitle"));
            data.add("TaskModel", task.get("TaskModel"));
            JsonArray records = new JsonArray();
            for (JsonObject level : levels(b, task.get("TaskId").getAsInt())) {
                JsonObject r = new JsonObject();
                for (Map.Entry<String, JsonElement> e : level.entrySet()) {
                    if (!e.getKey().equals("steps") && !e.getKey().equals("LevelShortVideoId")) {
                        r.add(e.getKey(), e.getValue());
                    }
                }
                r.addProperty("Id", level.get("TaskLevelId").getAsInt() * 10);
                r.add("UserId", user(b).get("UserId"));
                records.add(r);
            }
            data.add("TaskUserRecord", records);
            return reply(1, "", data);
        });
        b.route(P + "StartingTaskLevel", req -> {
            JsonObject level = find(b, "levels", "TaskLevelId", req.getInt("taskLevelId", -1));
            if (level != null && level.get("Status").getAsInt() == 0) {
                level.addProperty("Status", 1);
            }
            return levelReply(b, level);
        });
        b.route(P + "GetPreViewTaskLevel", req -> levelReply(b, find(b, "levels", "TaskLevelId", req.getInt("taskLevelId", -1))));
        b.route(P + "StartingTaskLevelStep", req -> {
            JsonObject level = find(b, "levels", "TaskLevelId", req.getInt("taskLevelId", -1));
            JsonObject step = step(level, req.getInt("step", -1));
            if (step == null) {
                return reply(0, "没有该任务", null);
            }
            // A locked step is only started once the WeChat unlock has been done.
            step.addProperty("IsShowWechatLock", 0);
            if (step.get("Status").getAsInt() == 0) {
                step.addProperty("Status", 1);
            }
            if (level.get("Status").getAsInt() == 0) {
                level.addProperty("Status", 1);
            }
            return reply(1, "", null);
        });
        b.route(P + "OverTaskLevelStep", req -> {
            JsonObject step = step(find(b, "levels", "TaskLevelId", req.getInt("taskLevelId", -1)), req.getInt("step", -1));
            if (step == null) {
                return reply(0, "没有该任务", null);
            }
            step.addProperty("Status", 2);
            int paper = req.getInt("userExamPaperId", 0);
            if (paper != 0) {
                step.addProperty("UserExamPaperId", paper);
            }
            return reply(1, "", null);
        });
        b.route(P + "OverTaskLevel", req -> {
            JsonObject level = find(b, "levels", "TaskLevelId", req.getInt("taskLevelId", -1));
            if (level == null) {
                return reply(0, "没有该关卡", null);
            }
            level.addProperty("Status", 2);
            return reply(1, "", null);
        });
        b.route(P + "GetUserTaskData", req -> {
            int taskId = req.getInt("taskId", -1);
            if (find(b, "tasks", "TaskId", taskId) == null) {
                return reply(0, "没有该特训", null);
            }
            List<JsonObject> levels = levels(b, taskId);
            int done = 0;
            for (JsonObject level : levels) {
                done += level.get("Status").getAsInt() == 2 ? 1 : 0;
            }
            JsonObject data = figures(b, levels);
            data.addProperty("TaskLevelTotalCount", levels.size());
            data.addProperty("UserTaskLevelCount", done);
            data.addProperty("TaskCompleteRate", levels.isEmpty() ? 0 : Math.round(done * 1000.0 / levels.size()) / 10.0);
            return reply(1, "", data);
        });
        b.route(P + "evaluation/save", req -> {
            int score = req.getInt("Score", 0);
            String content = req.get("Content", "").trim();
            if (score < 1 || score > 5 || content.isEmpty()) {
                return reply(0, "请评星并填写评价内容", null);
            }
            JsonObject e = new JsonObject();
            e.addProperty("ProjectId", req.getInt("ProjectId", -1));
            e.addProperty("Stars", score);
            e.addProperty("Content", content);
            b.part("gwt").getAsJsonArray("evaluations").add(e);
            return reply(1, "评价成功", null);
        });
        for (Map.Entry<String, JsonElement> file : b.part("gwt").getAsJsonObject("files").entrySet()) {
            b.route(file.getKey(), req -> pdf(b.part("gwt").getAsJsonObject("files").get(file.getKey()).getAsInt()));
        }
    }

    /** A level with its steps, each step carrying the task's ids and the user's figures. */
    private static Object levelReply(Backend b, JsonObject level) {
        if (level == null) {
            return reply(0, "没有该关卡", null);
        }
        JsonObject data = new JsonObject();
        for (String k : new String[]{"TaskId", "TaskLevelTitle", "TaskLevelDesc", "TaskLevelType", "LevelShortVideoId"}) {
            data.add(k, level.get(k));
        }
        JsonObject figures = figures(b, levels(b, level.get("TaskId").getAsInt()));
        JsonArray steps = new JsonArray();
        for (JsonElement s : level.getAsJsonArray("steps")) {
            JsonObject step = s.getAsJsonObject().deepCopy();
            step.add("TaskId", level.get("TaskId"));
            step.add("TaskLevelType", level.get("TaskLevelType"));
            // The summary level shows the whole task's figures.
            for (Map.Entry<String, JsonElement> f : figures.entrySet()) {
                if (level.get("TaskLevelType").getAsInt() == 4 || !step.has(f.getKey())) {
                    step.add(f.getKey(), f.getValue());
                }
            }
            steps.add(step);
        }
        data.add("TaskLevelStepList", steps);
        return reply(1, "", data);
    }

    /** The user's figures in a task: answers summed and the last predicted score over finished steps. */
    private static JsonObject figures(Backend b, List<JsonObject> levels) {
        JsonObject user = user(b);
        JsonObject f = new JsonObject();
        int answers = 0;
        double predict = 0;
        for (JsonObject level : levels) {
            for (JsonElement s : level.getAsJsonArray("steps")) {
                JsonObject step = s.getAsJsonObject();
                if (step.get("Status").getAsInt() == 2 && step.has("UserAnswerCount") && level.get("TaskLevelType").getAsInt() != 4) {
                    answers += step.get("UserAnswerCount").getAsInt();
                    predict = step.get("UserPredictScore").getAsDouble();
                }
            }
        }
        f.addProperty("UserAnswerCount", answers);
        f.addProperty("UserPredictScore", predict);
        for (String k : new String[]{"JoinTaskDays", "UserRankingNo", "RankingTotalNo"}) {
            f.add(k, user.get(k));
        }
        return f;
    }

    private static JsonObject user(Backend b) {
        return b.part("gwt").getAsJsonObject("user");
    }

    private static List<JsonObject> levels(Backend b, int taskId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : b.part("gwt").getAsJsonArray("levels")) {
            if (e.getAsJsonObject().get("TaskId").getAsInt() == taskId) {
                out.add(e.getAsJsonObject());
            }
        }
        out.sort((x, y) -> x.get("TaskLevelIndex").getAsInt() - y.get("TaskLevelIndex").getAsInt());
        return out;
    }

    private static JsonObject find(Backend b, String list, String key, int id) {
        for (JsonElement e : b.part("gwt").getAsJsonArray(list)) {
            if (e.getAsJsonObject().get(key).getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject step(JsonObject level, int step) {
        if (level != null) {
            for (JsonElement e : level.getAsJsonArray("steps")) {
                if (e.getAsJsonObject().get("Step").getAsInt() == step) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static JsonObject reply(int code, String msg, JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("MsgCode", code);
        r.addProperty("Msg", msg);
        if (data != null) {
            r.add("Data", data);
        }
        return r;
    }

    /** A minimal PDF with the given number of blank pages. */
    private static String pdf(int pages) {
        StringBuilder kids = new StringBuilder();
        StringBuilder objs = new StringBuilder();
        for (int i = 0; i < pages; i++) {
            kids.append(3 + i).append(" 0 R ");
            objs.append(3 + i).append(" 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] >> endobj\n");
        }
        return "%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n2 0 obj << /Type /Pages /Kids [" + kids
                + "] /Count " + pages + " >> endobj\n" + objs + "trailer << /Root 1 0 R >>\n%%EOF\n";
    }
}
