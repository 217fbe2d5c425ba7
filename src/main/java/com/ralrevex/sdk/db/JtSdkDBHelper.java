/*
 * Keeps locally saved JT accounts in a SQLite table keyed by account name. Each call opens its own
 * OpenHelper, writes, and closes the database, so no connection is held between calls.
 */
package com.ralrevex.sdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本机保存的账号
 */
public class JtSdkDBHelper {

    private static final String DB_NAME = "jt_sdk.db";
    private static final String TABLE_ACCOUNT = "jt_account";

    private static final JtSdkDBHelper sInstance = new JtSdkDBHelper();

    public static JtSdkDBHelper getInstance() {
        return sInstance;
    }

    private JtSdkDBHelper() {
    }

    public void insertOrUpdateDB(Context context, String account, String password, int isGuest) {
        ContentValues values = new ContentValues();
        values.put("account", account);
        values.put("password", password);
        values.put("is_guest", isGuest);
        SQLiteDatabase db = new OpenHelper(context).getWritableDatabase();
        // account is the primary key, so CONFLICT_REPLACE swaps the old row for the new one.
        // Saving an existing account again updates its password and guest flag rather than
        // failing.
        db.insertWithOnConflict(TABLE_ACCOUNT, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
    }

    public void deleteAccountInfoDB(Context context, String account) {
        SQLiteDatabase db = new OpenHelper(context).getWritableDatabase();
        // Deletes by exact account match; an unknown account deletes nothing.
        db.delete(TABLE_ACCOUNT, "account = ?", new String[]{account});
        db.close();
    }

    private static class OpenHelper extends SQLiteOpenHelper {

        OpenHelper(Context context) {
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file is first created.
            db.execSQL("CREATE TABLE " + TABLE_ACCOUNT
                    + " (account TEXT PRIMARY KEY, password TEXT, is_guest INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
