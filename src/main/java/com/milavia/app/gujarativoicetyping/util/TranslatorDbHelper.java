/*
 * Stores translation records in the translator table of MY_DATABASE through an inner
 * SQLiteOpenHelper. open must be called before insertTranslation, because it creates the helper
 * and the writable database that insertTranslation uses, and close releases them through the
 * helper. The table's unique constraint on the two strings means saving the same pair again
 * replaces the earlier row.
 */
package com.milavia.app.gujarativoicetyping.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class TranslatorDbHelper {
    private Context context;
    private SQLiteDatabase database;
    private TranslatorOpenHelper openHelper;

    public TranslatorDbHelper(Context ctx) {
        this.context = ctx;
    }

    public long insertTranslation(String strlang1,
                                  String strlang2, String taglang1, String taglang2, String fav) {
        Log.d("data",
                strlang1 + "..." + strlang2 + "....." + taglang1
                        + "......" + "......" + taglang2);

        ContentValues values = new ContentValues();
        values.put(TranslatorOpenHelper.FLD_STRLANG1, strlang1);
        values.put(TranslatorOpenHelper.FLD_STRLANG2, strlang2);
        values.put(TranslatorOpenHelper.FLD_TAGLANG1, taglang1);
        values.put(TranslatorOpenHelper.FLD_TAGLANG2, taglang2);
        values.put(TranslatorOpenHelper.FLD_FAV, fav);
        // With CONFLICT_REPLACE, a new row whose strlang1 and strlang2 match an existing row
        // deletes that row and inserts the new one under a new _id. Saving
        // ("hello","hola","en","es","0") and then the same pair with "1" leaves one row with fav
        // "1". Every column is NOT NULL, so a null argument makes the insert fail, and the method
        // returns -1 on failure or the new row id otherwise.
        return database.insertWithOnConflict(TranslatorOpenHelper.TBL_NAME, null, values,SQLiteDatabase.CONFLICT_REPLACE);

    }

    /**
     * Closes the database that open created, so insertTranslation cannot be used again until open
     * runs.
     */
    public void close() {
        openHelper.close();
    }

    /**
     * Returns this so the call chains, as in new TranslatorDbHelper(ctx).open().
     */
    public TranslatorDbHelper open() {
        openHelper = new TranslatorOpenHelper(context,
                "MY_DATABASE", null, TranslatorOpenHelper.DBVERSION);
        database = openHelper.getWritableDatabase();
        return this;
    }

    public class TranslatorOpenHelper extends SQLiteOpenHelper {
        private static final String FLD_ID = "_id";
        private static final String FLD_STRLANG1 = "strlang1";
        private static final String FLD_STRLANG2 = "strlang2";
        private static final String FLD_TAGLANG1 = "taglang1";
        private static final String FLD_TAGLANG2 = "taglang2";
        private static final String FLD_FAV = "fav";
        /**
         * Passed to the helper as the schema version; a stored database with a lower version
         * triggers onUpgrade.
         */
        private static final int DBVERSION = 2;
        private static final String TBL_NAME = "translator";

        public TranslatorOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // autoincrement keeps _id values from being reused, including after a replace. The
            // composite UNIQUE on strlang1 and strlang2 is what insertTranslation's replace policy
            // acts on.
            db.execSQL("create table " + TBL_NAME + " ("
                    + FLD_ID + " integer primary key autoincrement, "
                    + FLD_STRLANG1 + " text not null , "
                    + FLD_STRLANG2 + " text not null , "
                    + FLD_TAGLANG1 + " text not null, "
                    + FLD_TAGLANG2 + " text not null, "
                    + FLD_FAV + " text not null,"
                    + "UNIQUE ( " + FLD_STRLANG1 + ", " + FLD_STRLANG2
                    + "));");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

    }
}
