package com.solvito.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 跟我特训 entry and check-in ("gwtsign" part): the user's check-in (once a day, a day and its
 * points added; 30 days then it starts again), the points shop (an exchange spends the points
 * once, then the gift is owned), the subject's training projects (joining a free one enters the
 * user; a paid one is bought on the billing screen, not here), their reviews (paged) and the
 * rankings of a task, sorted from the data.
 */
final class GwtSignApi {
    private GwtSignApi() {
    }

    static void register(Backend b) {
        b.route("/api/signin/signinfo", req -> ok(sign(b)));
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
            if (sign.get("SignDate").getAsString().startsWith(LocalDate.now().toString())) {
                return fail("今日已签到");
            }
            int day = sign.get("SignDays").getAsInt() >= 30 ? 1 : sign.get("SignDays").getAsInt() + 1;
            int today = points(b, day);
            sign.addProperty("SignDays", day);
            sign.addProperty("TodayPoints", today);
            sign.addProperty("Points", sign.get("Points").getAsInt() + today);
            sign.addProperty("SignDate", LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS)
                    .format(DateTimeFormatter.ISO_LOCAL_DATE_TIME));
            return ok(sign);
        });
        b.route("/api/signin/presents", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : b.part("gwtsign").getAsJsonArray("presents")) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                p.addProperty("IsHas", owned(b, "owned", p.get("Id").getAsInt()));
                out.add(p);
            }
            return ok(out);
        });
        b.route("/api/signin/exchange_present", req -> {
            JsonObject present = find(b, "presents", req.getInt("id", -1));
            if (present == null) {
                return fail("礼品不存在");
            }
            if (!owned(b, "owned", present.get("Id").getAsInt())) {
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
        b.route("/api/specialtrainingtask/history", req -> {
            int subject = req.getInt("SubjectId", -1);
            JsonArray out = new JsonArray();
            projects(b).stream().filter(p -> p.get("SubjectId").getAsInt() == subject)
                    .sorted(Comparator.comparing((JsonObject p) -> p.get("BeginSaleDate").getAsString()).reversed())
                    .forEach(out::add);
            return ok(out);
        });
        b.route("/api/specialtrainingtask/enter", req -> {
            JsonObject project = find(b, "projects", req.getInt("Id", -1));
            if (project == null || project.get("ActivityStatus").getAsInt() != 2) {
                return fail("不在报名时间");
            }
            int id = project.get("Id").getAsInt();
            if (project.get("CurrentPrice").getAsDouble() > 0) {
                return fail("请先购买");
            }
            if (!owned(b, "joined", id)) {
                b.part("gwtsign").getAsJsonArray("joined").add(id);
                project.addProperty("EnterPeople", project.get("EnterPeople").getAsInt() + 1);
            }
            return ok(new JsonObject());
        });
        b.route("/api/specialtrainingtask/evaluationlist", req -> {
            int project = req.getInt("ProjectId", -1);
            int size = Math.max(1, req.getInt("PageSize", 20));
            int from = (Math.max(1, req.getInt("PageIndex", 1)) - 1) * size;
            List<JsonElement> all = b.part("gwtsign").getAsJsonArray("evaluations").asList().stream()
                    .filter(e -> e.getAsJsonObject().get("ProjectId").getAsInt() == project)
                    .sorted(Comparator.comparing((JsonElement e) -> e.getAsJsonObject().get("CreateDate").getAsString()).reversed())
                    .collect(Collectors.toList());
            JsonArray page = new JsonArray();
            all.stream().skip(from).limit(size).forEach(page::add);
            JsonObject data = new JsonObject();
            data.add("evaluations", page);
            return ok(data);
        });
        b.route("/api/specialtrainingtask/GetUserRankingList", req -> {
            JsonElement users = b.part("gwtsign").getAsJsonObject("rankings").get(req.get("TaskId", ""));
            if (users == null) {
                return fail("暂无排名");
            }
            JsonObject data = new JsonObject();
            data.add("PredictScoreRank", rank(b, users.getAsJsonArray(), "UserPredictScore"));
            data.add("AnswerCountRank", rank(b, users.getAsJsonArray(), "UserAnswerCount"));
            return ok(data);
        });
    }

    /** The users of a task, best first by one value, numbered; the user's own place (or -1) on top. */
    private static JsonObject rank(Backend b, JsonArray users, String key) {
        JsonArray list = new JsonArray();
        users.asList().stream().map(e -> e.getAsJsonObject().deepCopy())
                .sorted(Comparator.comparing((JsonObject u) -> u.get(key).getAsDouble()).reversed())
                .forEach(list::add);
        JsonObject me = b.part("gwtsign").getAsJsonObject("me").deepCopy();
        me.addProperty("UserRankingNo", -1);
        me.addProperty("UserPredictScore", 0);
        me.addProperty("UserAnswerCount", 0);
        for (int i = 0; i < list.size(); i++) {
            JsonObject u = list.get(i).getAsJsonObject();
            u.addProperty("UserRankingNo", i + 1);
            if (u.get("UserId").equals(me.get("UserId"))) {
                me = u.deepCopy();
            }
        }
        me.add("TaskUserRankingList", list);
        return me;
    }

    /** The subject's projects as the user sees them: IsBuy once joined. */
    private static List<JsonObject> projects(Backend b) {
        return b.part("gwtsign").getAsJsonArray("projects").asList().stream().map(e -> {
            JsonObject p = e.getAsJsonObject().deepCopy();
            p.addProperty("IsBuy", owned(b, "joined", p.get("Id").getAsInt()));
            return p;
        }).collect(Collectors.toList());
    }

    private static JsonObject sign(Backend b) {
        return b.part("gwtsign").getAsJsonObject("sign");
    }

    /** A day's points: its chest's on a chest day, else the daily points. */
    private static int points(Backend b, int day) {
        JsonObject part = b.part("gwtsign");
        JsonElement box = part.getAsJsonObject("boxes").get("" + day);
        return box != null ? box.getAsInt() : part.get("dayPoints").getAsInt();
    }

    private static boolean owned(Backend b, String list, int id) {
        for (JsonElement e : b.part("gwtsign").getAsJsonArray(list)) {
            if (e.getAsInt() == id) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject find(Backend b, String list, int id) {
        for (JsonElement e : b.part("gwtsign").getAsJsonArray(list)) {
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
