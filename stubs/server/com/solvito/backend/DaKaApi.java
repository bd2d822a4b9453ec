package com.solvito.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Check-in: the saved (favourite) levels of a circle, page by page.
 */
final class DaKaApi {
    private DaKaApi() {
    }

    static void register(Backend b) {
        b.route("/api/daka/favorites", req -> {
            int page = req.getInt("page", 1);
            int size = req.getInt("size", 20);
            int circleId = req.getInt("circleId", -1);
            JsonArray history = new JsonArray();
            int index = 0;
            for (JsonElement e : b.part("daka").getAsJsonArray("favorites")) {
                if (e.getAsJsonObject().get("CircleId").getAsInt() == circleId) {
                    if (index >= (page - 1) * size && index < page * size) {
                        history.add(e);
                    }
                    index++;
                }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("S", 1);
            reply.add("History", history);
            return reply;
        });
    }
}
