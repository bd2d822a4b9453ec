package com.solvito.newer.tiku.util;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvito.tiku.http.HttpDownload;

/**
 * The study tab's data shipped with the app (assets/study_home.json): the entry grid and the
 * chapter lists, which no server call names.
 */
public class StudyHomeData {
    public static JsonObject load(Context context) {
        try {
            return JsonParser.parseString(HttpDownload.read(context.getAssets().open("study_home.json"))).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("assets/study_home.json", e);
        }
    }
}
