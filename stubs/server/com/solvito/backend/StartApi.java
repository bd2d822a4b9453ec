package com.solvito.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The start: the domain config that the launcher saves ("domains" of the "start" part), and
 * whether the build of one app store is in that store's review ("stores").
 */
final class StartApi {
    private StartApi() {
    }

    static void register(Backend b) {
        b.route("/domain/domain.json", req -> b.part("start").getAsJsonObject("domains"));
        b.route("/api/AndroidStore/Checked", req -> {
            int store = req.getInt("Store", -1);
            JsonObject reply = new JsonObject();
            for (JsonElement e : b.part("start").getAsJsonArray("stores")) {
                JsonObject s = e.getAsJsonObject();
                if (s.get("Store").getAsInt() == store) {
                    reply.addProperty("S", 1);
                    reply.addProperty("inreview", s.get("InReview").getAsBoolean() ? "yes" : "no");
                    return reply;
                }
            }
            reply.addProperty("S", 0);
            return reply;
        });
    }
}
