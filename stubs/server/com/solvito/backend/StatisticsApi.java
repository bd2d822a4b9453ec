package com.solvito.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Operation statistics: each report is appended to the "statistics" part's reports.
 */
final class StatisticsApi {
    private StatisticsApi() {
    }

    static void register(Backend b) {
        b.route("/api/operationreport/save", req -> {
            JsonObject report = new JsonObject();
            for (Map.Entry<String, String> e : req.params.entrySet()) {
                report.addProperty(e.getKey(), e.getValue());
            }
            JsonArray reports = b.part("statistics").getAsJsonArray("reports");
            reports.add(report);
            JsonObject reply = new JsonObject();
            reply.addProperty("S", 1);
            reply.addProperty("Count", reports.size());
            return reply;
        });
    }
}
