/*
 * Reuses DatabaseHelper against the table favourite_recent, stored in its own favourite_recent.db
 * file. The Rec methods only delegate, so the rules of the matching superclass methods apply
 * unchanged.
 */
package com.example.favorite;

import android.content.ContentValues;
import android.content.Context;

import com.example.item.ItemVideo;

import java.util.ArrayList;

/**
 * Recently opened videos, table favourite_recent, with the columns of the favourites.
 */
public class DatabaseHelperRecent extends DatabaseHelper {

    public DatabaseHelperRecent(Context context) {
        super(context, "favourite_recent");
    }

    public boolean getFavouriteByIdRec(String id) {
        return getFavouriteById(id);
    }

    public void addFavouriteRec(String table, ContentValues values, String nullColumnHack) {
        addFavourite(table, values, nullColumnHack);
    }

    /**
     * Public so that activities in other packages can read the list, because getFavourite itself
     * is package-private.
     */
    public ArrayList<ItemVideo> getFavouriteRec() {
        return getFavourite();
    }
}
