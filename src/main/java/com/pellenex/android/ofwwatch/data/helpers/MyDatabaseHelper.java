/*
 * Opens citiesdatabase.db through SQLiteAssetHelper, which copies the database from the app's
 * assets on first use, at schema version 1.
 */
package com.pellenex.android.ofwwatch.data.helpers;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class MyDatabaseHelper extends SQLiteAssetHelper {

    private static final String DATABASE_NAME = "citiesdatabase.db";

    private static final int DATABASE_VERSION = 1;

    public MyDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

}
