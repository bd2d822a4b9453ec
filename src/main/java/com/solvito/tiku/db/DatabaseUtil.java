/*
 * Keeps one row per saved recording in the live_vod table of tiku.db, keyed by its vodId, with the
 * download status and local file path. queryByVodId reads a row back into a LiveVod, and
 * UpdateVodId overwrites both columns of an existing row.
 */
package com.solvito.tiku.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solvito.tiku.json.LiveVod;

/**
 * The app's local database: the recordings saved for download.
 */
public class DatabaseUtil extends SQLiteOpenHelper {
    private static final String TABLE_VOD = "live_vod";

    public DatabaseUtil(Context context) {
        super(context, "tiku.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when tiku.db does not yet exist.
        db.execSQL("CREATE TABLE " + TABLE_VOD + " (vodId TEXT PRIMARY KEY, status TEXT, localPath TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The saved recording, or null when none has this id. */
    public LiveVod queryByVodId(String vodId) {
        try (Cursor c = getReadableDatabase().query(TABLE_VOD, new String[]{"status", "localPath"},
                "vodId = ?", new String[]{vodId}, null, null, null)) {
            // No matching row gives null; try-with-resources closes the cursor in either case.
            if (!c.moveToFirst()) {
                return null;
            }
            LiveVod vod = new LiveVod();
            vod.status = c.getString(0);
            vod.localPath = c.getString(1);
            return vod;
        }
    }

    public void UpdateVodId(LiveVod vod, String vodId) {
        ContentValues values = new ContentValues();
        values.put("status", vod.status);
        values.put("localPath", vod.localPath);
        // Only an existing row changes; a vodId with no row stays absent, since update inserts
        // nothing.
        getWritableDatabase().update(TABLE_VOD, values, "vodId = ?", new String[]{vodId});
    }
}
