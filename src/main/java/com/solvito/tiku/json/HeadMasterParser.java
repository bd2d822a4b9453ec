/*
 * Builds a HeadMasterInfo from the reply with one static parse call, reading MsgCode and Data
 * through the org.json opt getters so that absent keys give defaults rather than errors.
 */
package com.solvito.tiku.json;

import com.solvito.tiku.info.HeadMasterInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the head-teacher reply {MsgCode, Data:{HeadMasterId, WeChat}}; null when there is none.
 */
public class HeadMasterParser {
    public static HeadMasterInfo parse(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        JSONObject data = obj.optJSONObject("Data");
        // A missing MsgCode reads as 0 and also yields null, while text that is not JSON at all
        // throws JSONException from the constructor above.
        if (obj.optInt("MsgCode") != 1 || data == null) {
            return null;
        }
        HeadMasterInfo info = new HeadMasterInfo();
        info.masterId = data.optInt("HeadMasterId");
        info.weChat = data.optString("WeChat");
        return info;
    }
}
