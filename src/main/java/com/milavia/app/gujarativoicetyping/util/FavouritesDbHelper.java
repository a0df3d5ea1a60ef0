/*
 * Stores pairs of strings with their tags and a favourite marker in the favourite_string table of
 * translator.db. Rows are added one at a time and read back all together through a cursor.
 */
package com.milavia.app.gujarativoicetyping.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FavouritesDbHelper extends SQLiteOpenHelper {

    public FavouritesDbHelper(Context context) {
        super(context, "translator.db", null, 1);
    }

    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE favourite_string(_id INTEGER PRIMARY KEY, strlang1 TEXT, strlang2 TEXT, taglang1 TEXT, taglang2 TEXT, is_fav TEXT)");
    }

    /**
     * Any version change drops the table and recreates it, which deletes every stored favourite.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS favourite_string");
        onCreate(db);
    }

    public boolean insertFavourite(String strlang1, String strlang2, String taglang1, String taglang2, String is_fav) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("strlang1", strlang1);
        contentValues.put("strlang2", strlang2);
        contentValues.put("taglang1", taglang1);
        contentValues.put("taglang2", taglang2);
        contentValues.put("is_fav", is_fav);
        // insert returns -1 on failure instead of throwing, and the method returns true whatever
        // the result.
        long result = db.insert("favourite_string", null, contentValues);
        return true;
    }

    /**
     * The caller owns the returned cursor and must close it. It covers every row, with columns in
     * table order starting with _id.
     */
    public Cursor getFavourites() {
        return getReadableDatabase().rawQuery("SELECT * FROM favourite_string", null);
    }

}
