/*
 * Opens one SQLite database per table name, with the file named after the table plus ".db",
 * holding a single all-text table created on first open. Lookups and deletes match on the id
 * column through a bound argument. getFavourite turns each row back into an ItemVideo, putting
 * rate into the view count. DatabaseHelperRecent reuses all of this by passing a different table
 * name.
 */
package com.example.favorite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.item.ItemVideo;

import java.util.ArrayList;

/**
 * Favourite videos, table favourite: the columns id, title, image and rate that the details screen
 * writes.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private final String table;

    public DatabaseHelper(Context context) {
        this(context, "favourite");
    }

    /**
     * Each table name gets its own database file; for example, "favourite" gives favourite.db.
     */
    DatabaseHelper(Context context, String table) {
        super(context, table + ".db", null, 1);
        this.table = table;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + table + " (id TEXT, title TEXT, image TEXT, rate TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean getFavouriteById(String id) {
        try (Cursor cursor = getReadableDatabase().query(table, null, "id = ?", new String[]{id}, null, null, null)) {
            // Returns true when at least one row has the id. try-with-resources closes the cursor
            // whether or not a row was found.
            return cursor.moveToFirst();
        }
    }

    /**
     * The row goes into the table the caller names. For getFavourite to read it back, values must
     * use the column names id, title, image and rate.
     */
    public void addFavourite(String table, ContentValues values, String nullColumnHack) {
        getWritableDatabase().insert(table, nullColumnHack, values);
    }

    public void removeFavouriteById(String id) {
        getWritableDatabase().delete(table, "id = ?", new String[]{id});
    }

    /**
     * The stored videos, the latest first.
     */
    ArrayList<ItemVideo> getFavourite() {
        ArrayList<ItemVideo> list = new ArrayList<>();
        // rowid grows with each insert, so descending order lists the newest rows first.
        try (Cursor cursor = getReadableDatabase().query(table, null, null, null, null, null, "rowid DESC")) {
            while (cursor.moveToNext()) {
                ItemVideo item = new ItemVideo();
                item.setVideoId(cursor.getString(cursor.getColumnIndexOrThrow("id")));
                item.setVideoName(cursor.getString(cursor.getColumnIndexOrThrow("title")));
                item.setVideoImage(cursor.getString(cursor.getColumnIndexOrThrow("image")));
                item.setVideoView(cursor.getString(cursor.getColumnIndexOrThrow("rate")));
                list.add(item);
            }
        }
        return list;
    }
}
