/*
 * Stores search keywords in one SQLite table and returns them newest first. All instances share
 * one static DbHelper, which the first constructor builds from the application context, so every
 * query and write goes to the same database. An insert deletes any row with the same keyword and
 * adds it again with the current time, inside one transaction. This keeps keywords unique and
 * moves a repeated search to the top. Reads sort by time and then by _id, both descending.
 */
package com.renmefen.tjp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史, 存在 SQLite 表 search_history 里, 关键词不重复, 按时间倒序
 */
public class SearchHistoryDaoImp implements SearchHistoryDao {

    private static final String DB_NAME = "tjp_search.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "search_history";
    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_KEYWORD = "keyword";
    private static final String COLUMN_TIME = "time";

    /**
     * 整个进程共用一个 helper (一个打开的数据库连接), 每个页面新建的 dao 不再各自留下未关闭的连接
     */
    private static DbHelper dbHelper;

    /**
     * Creation is synchronized on the class so two threads cannot both see null and build two
     * helpers. The application context is kept rather than the caller's because the static helper
     * outlives any one screen.
     */
    public SearchHistoryDaoImp(Context context) {
        synchronized (SearchHistoryDaoImp.class) {
            if (dbHelper == null) {
                dbHelper = new DbHelper(context.getApplicationContext());
            }
        }
    }

    @Override
    public List<String> querySearchHistoryList() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The _id tie-break matters when two inserts fall in the same millisecond: the later row
        // has the larger _id and still sorts first.
        try (Cursor cursor = db.query(TABLE, new String[]{COLUMN_KEYWORD}, null, null, null, null,
                COLUMN_TIME + " DESC, " + COLUMN_ID + " DESC")) {
            return readKeywords(cursor);
        }
    }

    @Override
    public List<String> querySearchHistoryByKeyWords(String keyWords) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        try (Cursor cursor = db.query(TABLE, new String[]{COLUMN_KEYWORD}, COLUMN_KEYWORD + " = ?",
                new String[]{keyWords}, null, null, COLUMN_TIME + " DESC, " + COLUMN_ID + " DESC")) {
            return readKeywords(cursor);
        }
    }

    @Override
    public void insertSearchHistory(String keyWords) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            // Deleting first avoids a UNIQUE failure on keyword. Without the transaction, a crash
            // between the delete and the insert would lose the entry.
            db.delete(TABLE, COLUMN_KEYWORD + " = ?", new String[]{keyWords});
            ContentValues values = new ContentValues();
            values.put(COLUMN_KEYWORD, keyWords);
            values.put(COLUMN_TIME, System.currentTimeMillis());
            db.insert(TABLE, null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        dbHelper.getWritableDatabase().delete(TABLE, null, null);
    }

    private List<String> readKeywords(Cursor cursor) {
        List<String> keywords = new ArrayList<>();
        while (cursor.moveToNext()) {
            keywords.add(cursor.getString(0));
        }
        return keywords;
    }

    private static class DbHelper extends SQLiteOpenHelper {

        DbHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " ("
                    + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COLUMN_KEYWORD + " TEXT NOT NULL UNIQUE, "
                    + COLUMN_TIME + " INTEGER NOT NULL)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version change drops the table, and the saved history with it, before recreating
            // it.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
            onCreate(db);
        }
    }
}
