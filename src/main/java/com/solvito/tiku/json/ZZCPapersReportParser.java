/*
 * Builds the weekly-test answer-sheet model in one pass over the reply. Gson maps Data's top-level
 * figures onto PapersReportInfo. org.json then walks Sections and builds one cell list per section
 * title. The cells are numbered across the whole paper rather than per section.
 */
package com.solvito.tiku.json;

import com.google.gson.Gson;
import com.solvito.tiku.info.PaperAnswerCartInfo;
import com.solvito.tiku.info.PapersReportInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Parses a weekly-test report {MsgCode, Data:{RightAnswerQuestion, TotalCount, CreateDate, BeatCount,
 * UserTotalCount, MaxRightQuestions, AvgRightQuestions, Sections:[{Title, Questions:[{QuestionId,
 * IsAnswered}]}]}} into "PapersReportInfo", "ParentList" (section titles) and "PaperAnswerCartMap"
 * (title to cells); null when there is no report.
 */
public class ZZCPapersReportParser {
    public Map<String, Object> parser(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        JSONObject data = obj.optJSONObject("Data");
        if (obj.optInt("MsgCode") != 1 || data == null) {
            return null;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        // Gson matches Data's keys to PapersReportInfo's field names and skips keys such as
        // Sections that have no field there.
        map.put("PapersReportInfo", new Gson().fromJson(data.toString(), PapersReportInfo.class));
        List<String> parentList = new ArrayList<String>();
        Map<String, List<PaperAnswerCartInfo>> cart = new HashMap<String, List<PaperAnswerCartInfo>>();
        JSONArray sections = data.optJSONArray("Sections");
        // index carries on across sections. With sections of 3 and 2 questions, the cells get
        // postionInPaper 0 to 4 and postionInItem 1 to 5.
        int index = 0;
        // A missing Sections array skips the loop, so the result holds empty ParentList and
        // PaperAnswerCartMap entries rather than null.
        for (int i = 0; sections != null && i < sections.length(); i++) {
            JSONObject section = sections.getJSONObject(i);
            String title = section.optString("Title");
            List<PaperAnswerCartInfo> cells = new ArrayList<PaperAnswerCartInfo>();
            // getJSONArray, unlike the opt calls, throws JSONException when a section has no
            // Questions array.
            JSONArray questions = section.getJSONArray("Questions");
            for (int j = 0; j < questions.length(); j++, index++) {
                PaperAnswerCartInfo info = new PaperAnswerCartInfo();
                info.qustionId = questions.getJSONObject(j).optString("QuestionId");
                info.isAnswered = questions.getJSONObject(j).optInt("IsAnswered");
                info.postionInPaper = index;
                info.postionInItem = index + 1;
                cells.add(info);
            }
            parentList.add(title);
            // Two sections with the same title both land in ParentList, but the later cell list
            // replaces the earlier one under that key.
            cart.put(title, cells);
        }
        map.put("ParentList", parentList);
        map.put("PaperAnswerCartMap", cart);
        return map;
    }
}
