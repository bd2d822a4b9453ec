package com.solvito.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Head teachers ("headmaster" part): the teacher of a master type (40 weekly tests, 42 training
 * handouts), and a count of each contact with a teacher.
 */
final class HeadMasterApi {
    private HeadMasterApi() {
    }

    static void register(Backend b) {
        b.route("/api/headmaster/get", req -> {
            int type = req.getInt("masterType", -1);
            for (JsonElement e : b.part("headmaster").getAsJsonArray("masters")) {
                if (e.getAsJsonObject().get("MasterType").getAsInt() == type) {
                    return ZzcApi.ok("Data", e);
                }
            }
            return ZzcApi.fail("no head teacher of type " + type);
        });
        b.route("/api/headmaster/count", req -> {
            JsonObject count = new JsonObject();
            count.addProperty("HeadMasterId", req.getInt("masterId", 0));
            count.addProperty("Type", req.getInt("type", 0));
            JsonArray counts = b.part("headmaster").getAsJsonArray("counts");
            counts.add(count);
            return ZzcApi.ok("Count", new JsonPrimitive(counts.size()));
        });
    }
}
