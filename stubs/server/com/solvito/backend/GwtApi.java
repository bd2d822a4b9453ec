package com.solvito.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 跟我特训 ("gwt" part): the subject's training projects, each one record with its task (the
 * levels and their steps), the task's ranking and the project's reviews (paged; a rating saved
 * from the level map joins them). Joining a free project enters the user; a paid one is bought on
 * the billing screen, not here. Starting and finishing steps and levels change their Status (0 to
 * do, 1 doing, 2 done); the user's figures are summed from the finished steps and place the user
 * in the task's ranking. Handouts are served as small PDFs.
 */
final class GwtApi {
    private static final String P = "/api/specialtrainingtask/";

    private GwtApi() {
    }

    static void register(Backend b) {
        b.route(P + "history", req -> {
            int subject = req.getInt("SubjectId", -1);
            JsonArray out = new JsonArray();
            projects(b).asList().stream().map(e -> e.getAsJsonObject().deepCopy())
                    .filter(p -> p.get("SubjectId").getAsInt() == subject)
                    .sorted(Comparator.comparing((JsonObject p) -> p.get("BeginSaleDate").getAsString()).reversed())
                    .forEach(p -> {
                        p.remove("levels");
                        p.remove("ranking");
                        p.remove("evaluations");
                        out.add(p);
                    });
            return reply(1, "", out);
        });
        b.route(P + "enter", req -> {
            JsonObject project = find(projects(b), "Id", req.getInt("Id", -1));
            if (project == null || project.get("ActivityStatus").getAsInt() != 2) {
                return reply(0, "不在报名时间", null);
            }
            if (project.get("CurrentPrice").getAsDouble() > 0) {
                return reply(0, "请先购买", null);
            }
            if (!project.get("IsBuy").getAsBoolean()) {
                project.addProperty("IsBuy", true);
                project.addProperty("EnterPeople", project.get("EnterPeople").getAsInt() + 1);
            }
            return reply(1, "", new JsonObject());
        });
        b.route(P + "evaluationlist", req -> {
            JsonObject project = find(projects(b), "Id", req.getInt("ProjectId", -1));
            int size = Math.max(1, req.getInt("PageSize", 20));
            int from = (Math.max(1, req.getInt("PageIndex", 1)) - 1) * size;
            JsonArray page = new JsonArray();
            if (project != null) {
                project.getAsJsonArray("evaluations").asList().stream()
                        .sorted(Comparator.comparing((JsonElement e) -> e.getAsJsonObject().get("CreateDate").getAsString()).reversed())
                        .skip(from).limit(size).forEach(page::add);
            }
            JsonObject data = new JsonObject();
            data.add("evaluations", page);
            return reply(1, "", data);
        });
        b.route(P + "evaluation/save", req -> {
            int score = req.getInt("Score", 0);
            String content = req.get("Content", "").trim();
            if (score < 1 || score > 5 || content.isEmpty()) {
                return reply(0, "请评星并填写评价内容", null);
            }
            JsonObject project = find(projects(b), "Id", req.getInt("ProjectId", -1));
            if (project == null) {
                return reply(0, "没有该特训", null);
            }
            int last = 0;
            for (JsonElement p : projects(b)) {
                for (JsonElement e : p.getAsJsonObject().getAsJsonArray("evaluations")) {
                    last = Math.max(last, e.getAsJsonObject().get("EvaluationId").getAsInt());
                }
            }
            JsonObject e = new JsonObject();
            e.addProperty("EvaluationId", last + 1);
            for (String k : new String[]{"UserId", "UserName", "PicUrl"}) {
                e.add(k, me(b).get(k));
            }
            e.addProperty("Stars", score);
            e.addProperty("Content", content);
            e.addProperty("CreateDate", Backend.now());
            project.getAsJsonArray("evaluations").add(e);
            return reply(1, "评价成功", null);
        });
        b.route(P + "GetUserRankingList", req -> {
            JsonObject project = find(projects(b), "TaskId", req.getInt("TaskId", -1));
            if (project == null) {
                return reply(0, "暂无排名", null);
            }
            JsonObject data = new JsonObject();
            data.add("PredictScoreRank", rank(b, project, "UserPredictScore"));
            data.add("AnswerCountRank", rank(b, project, "UserAnswerCount"));
            return reply(1, "", data);
        });
        b.route(P + "GetUserSpecialTrainingTask", req -> {
            JsonObject task = find(projects(b), "TaskId", req.getInt("taskId", -1));
            if (task == null) {
                return reply(0, "没有该特训", null);
            }
            JsonObject data = new JsonObject();
            data.add("TaskTitle", task.get("TaskTitle"));
            data.add("TaskModel", task.get("TaskModel"));
            JsonArray records = new JsonArray();
            for (JsonObject level : levels(task)) {
                JsonObject r = new JsonObject();
                for (Map.Entry<String, JsonElement> e : level.entrySet()) {
                    if (!e.getKey().equals("steps") && !e.getKey().equals("LevelShortVideoId")) {
                        r.add(e.getKey(), e.getValue());
                    }
                }
                r.add("TaskId", task.get("TaskId"));
                r.addProperty("Id", level.get("TaskLevelId").getAsInt() * 10);
                r.add("UserId", me(b).get("UserId"));
                records.add(r);
            }
            data.add("TaskUserRecord", records);
            return reply(1, "", data);
        });
        b.route(P + "StartingTaskLevel", req -> {
            JsonObject level = level(b, req.getInt("taskLevelId", -1));
            if (level != null && level.get("Status").getAsInt() == 0) {
                level.addProperty("Status", 1);
            }
            return levelReply(b, req.getInt("taskLevelId", -1));
        });
        b.route(P + "GetPreViewTaskLevel", req -> levelReply(b, req.getInt("taskLevelId", -1)));
        b.route(P + "StartingTaskLevelStep", req -> {
            JsonObject level = level(b, req.getInt("taskLevelId", -1));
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
            JsonObject step = step(level(b, req.getInt("taskLevelId", -1)), req.getInt("step", -1));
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
            JsonObject level = level(b, req.getInt("taskLevelId", -1));
            if (level == null) {
                return reply(0, "没有该关卡", null);
            }
            level.addProperty("Status", 2);
            return reply(1, "", null);
        });
        b.route(P + "GetUserTaskData", req -> {
            JsonObject task = find(projects(b), "TaskId", req.getInt("taskId", -1));
            if (task == null) {
                return reply(0, "没有该特训", null);
            }
            List<JsonObject> levels = levels(task);
            int done = 0;
            for (JsonObject level : levels) {
                done += level.get("Status").getAsInt() == 2 ? 1 : 0;
            }
            JsonObject data = figures(b, task);
            data.addProperty("TaskLevelTotalCount", levels.size());
            data.addProperty("UserTaskLevelCount", done);
            data.addProperty("TaskCompleteRate", levels.isEmpty() ? 0 : Math.round(done * 1000.0 / levels.size()) / 10.0);
            return reply(1, "", data);
        });
        serve(b, "gwt");
    }

    /** Serves a part's "files" (path: number of pages) as small PDFs. */
    static void serve(Backend b, String part) {
        for (String path : b.part(part).getAsJsonObject("files").keySet()) {
            b.route(path, req -> pdf(b.part(part).getAsJsonObject("files").get(path).getAsInt()));
        }
    }

    /** A level with its steps, each step carrying the task's ids and the user's figures. */
    private static Object levelReply(Backend b, int levelId) {
        JsonObject task = taskOf(b, levelId);
        if (task == null) {
            return reply(0, "没有该关卡", null);
        }
        JsonObject level = find(task.getAsJsonArray("levels"), "TaskLevelId", levelId);
        JsonObject data = new JsonObject();
        data.add("TaskId", task.get("TaskId"));
        for (String k : new String[]{"TaskLevelTitle", "TaskLevelDesc", "TaskLevelType", "LevelShortVideoId"}) {
            data.add(k, level.get(k));
        }
        JsonObject figures = figures(b, task);
        JsonArray steps = new JsonArray();
        for (JsonElement s : level.getAsJsonArray("steps")) {
            JsonObject step = s.getAsJsonObject().deepCopy();
            step.add("TaskId", task.get("TaskId"));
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

    /** The user's figures in a task, with the user's place in its ranking by predicted score. */
    private static JsonObject figures(Backend b, JsonObject task) {
        JsonObject rank = rank(b, task, "UserPredictScore");
        JsonObject f = new JsonObject();
        for (String k : new String[]{"UserAnswerCount", "UserPredictScore", "UserRankingNo"}) {
            f.add(k, rank.get(k));
        }
        f.addProperty("RankingTotalNo", rank.getAsJsonArray("TaskUserRankingList").size());
        f.add("JoinTaskDays", me(b).get("JoinTaskDays"));
        return f;
    }

    /**
     * A task's users, best first by one value, numbered; the user is among them once joined, with
     * answers summed and the last predicted score over the finished steps. The user's own row
     * (UserRankingNo -1 when not among them) is on top.
     */
    private static JsonObject rank(Backend b, JsonObject task, String key) {
        JsonObject me = new JsonObject();
        for (String k : new String[]{"UserId", "UserName", "PicUrl"}) {
            me.add(k, me(b).get(k));
        }
        int answers = 0;
        double predict = 0;
        for (JsonObject level : levels(task)) {
            for (JsonElement s : level.getAsJsonArray("steps")) {
                JsonObject step = s.getAsJsonObject();
                if (step.get("Status").getAsInt() == 2 && step.has("UserAnswerCount") && level.get("TaskLevelType").getAsInt() != 4) {
                    answers += step.get("UserAnswerCount").getAsInt();
                    predict = step.get("UserPredictScore").getAsDouble();
                }
            }
        }
        me.addProperty("UserAnswerCount", answers);
        me.addProperty("UserPredictScore", predict);
        me.addProperty("UserRankingNo", -1);
        List<JsonObject> users = new ArrayList<>();
        task.getAsJsonArray("ranking").forEach(e -> users.add(e.getAsJsonObject().deepCopy()));
        if (task.get("IsBuy").getAsBoolean()) {
            users.add(me.deepCopy());
        }
        users.sort(Comparator.comparing((JsonObject u) -> u.get(key).getAsDouble()).reversed());
        JsonArray list = new JsonArray();
        for (int i = 0; i < users.size(); i++) {
            users.get(i).addProperty("UserRankingNo", i + 1);
            if (users.get(i).get("UserId").equals(me.get("UserId"))) {
                me.addProperty("UserRankingNo", i + 1);
            }
            list.add(users.get(i));
        }
        me.add("TaskUserRankingList", list);
        return me;
    }

    private static JsonObject me(Backend b) {
        return b.part("gwt").getAsJsonObject("me");
    }

    private static JsonArray projects(Backend b) {
        return b.part("gwt").getAsJsonArray("projects");
    }

    private static List<JsonObject> levels(JsonObject task) {
        List<JsonObject> out = new ArrayList<>();
        task.getAsJsonArray("levels").forEach(e -> out.add(e.getAsJsonObject()));
        out.sort((x, y) -> x.get("TaskLevelIndex").getAsInt() - y.get("TaskLevelIndex").getAsInt());
        return out;
    }

    /** The project whose task holds the level, or null. */
    private static JsonObject taskOf(Backend b, int levelId) {
        for (JsonElement p : projects(b)) {
            if (find(p.getAsJsonObject().getAsJsonArray("levels"), "TaskLevelId", levelId) != null) {
                return p.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject level(Backend b, int levelId) {
        JsonObject task = taskOf(b, levelId);
        return task == null ? null : find(task.getAsJsonArray("levels"), "TaskLevelId", levelId);
    }

    private static JsonObject find(JsonArray list, String key, int id) {
        for (JsonElement e : list) {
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
