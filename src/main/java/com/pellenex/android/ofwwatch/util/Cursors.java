/*
 * Reads a column value from the cursor's current row by name, trying the all-lower-case spelling
 * of the name first and the all-upper-case spelling if that is not found. The string reads turn a
 * SQL NULL into "" or a caller-supplied default. The numeric reads return their default only when
 * a NullPointerException is thrown.
 */
package com.pellenex.android.ofwwatch.util;

import android.database.Cursor;

public class Cursors {
    public static String getStringFromCursor(Cursor cursor, String columnName)
    {
        // Only these two spellings are tried; e.g. "Name" looks up "name" and then "NAME".
        int columnIndex = cursor.getColumnIndex(columnName.toLowerCase());

        if (columnIndex == -1)
            columnIndex = cursor.getColumnIndex(columnName.toUpperCase());

        String details = cursor.getString(columnIndex);

        // A null value becomes "", so this overload never returns null.
        if (details == null)
            details = "";

        return details;
    }

    /**
     * Same lookup as the two-argument form, but a null value becomes defaultValue, which may
     * itself be null.
     */
    public static String getStringFromCursor(Cursor cursor, String columnName, String defaultValue)
    {
        int columnIndex = cursor.getColumnIndex(columnName.toLowerCase());

        if (columnIndex == -1)
            columnIndex = cursor.getColumnIndex(columnName.toUpperCase());

        String details = cursor.getString(columnIndex);

        if (details == null)
            details = defaultValue;

        return details;
    }

    public static long getLongFromCursor(Cursor cursor, String columnName)
    {
        // Delegates with 0 as the default.
        return getLongFromCursor(cursor, columnName, 0);
    }

    public static long getLongFromCursor(Cursor cursor, String columnName, long defValue)
    {
        // Only a NullPointerException, such as one from a null columnName, falls back to defValue;
        // any other exception propagates to the caller.
        long value = defValue;
        try
        {
            int columnIndex = cursor.getColumnIndex(columnName.toLowerCase());

            if (columnIndex == -1)
                columnIndex = cursor.getColumnIndex(columnName.toUpperCase());

            value = cursor.getLong(columnIndex);
        }
        catch (NullPointerException npe) { }
        return value;
    }

    public static int getIntFromCursor(Cursor cursor, String columnName)
    {
        // Same pattern as getLongFromCursor, with a fixed default of 0.
        int value = 0;
        try
        {
            int columnIndex = cursor.getColumnIndex(columnName.toLowerCase());

            if (columnIndex == -1)
                columnIndex = cursor.getColumnIndex(columnName.toUpperCase());

            value = cursor.getInt(columnIndex);
        }
        catch (NullPointerException npe) { }
        return value;
    }
}
