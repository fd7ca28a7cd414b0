/*
 * Runs a content provider query sorted on one column and capped at a row limit. From API 26 (O),
 * the selection, sort and limit travel in a query-args Bundle built by buildQueryArgs. Below that,
 * they are passed as classic parameters, with the LIMIT clause appended to the sort order string.
 */
package net.landevan.libcommon.cursor

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle

fun ContentResolver.queryWithLimit(uri: Uri,
                                   projection: Array<String>,
                                   selection: String,
                                   selectionArgs: Array<String>,
                                   orderBy: String,
                                   ascending: Boolean,
                                   limit: Int): Cursor? {
    // Older releases lack the Bundle query overload, so the limit is written into the sortOrder
    // text, e.g. "date DESC LIMIT 20".
    return if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        query(uri,
                projection,
                buildQueryArgs(selection, selectionArgs, orderBy, ascending, limit),
                null)
    else
        query(uri,
                projection,
                selection,
                selectionArgs,
                "$orderBy ${ if (ascending) "ASC" else "DESC"} LIMIT $limit")
}

fun buildQueryArgs(selection: String,
                   selectionArgs: Array<String>,
                   sortColumn: String,
                   ascending: Boolean,
                   limit: Int): Bundle {

    // Uses ContentResolver QUERY_ARG constants added in API 26; queryWithLimit calls it only from
    // that level on.
    return Bundle().apply {
        // Use query-arg-sql-selection and query-arg-sql-selection-args
        putString(ContentResolver.QUERY_ARG_SQL_SELECTION,
                selection)
        putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS,
                selectionArgs)
        // Sort
        putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS,
                        arrayOf(sortColumn))
        putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION,
                if(ascending) ContentResolver.QUERY_SORT_DIRECTION_ASCENDING else ContentResolver.QUERY_SORT_DIRECTION_DESCENDING)
        // Limit
        putInt(ContentResolver.QUERY_ARG_LIMIT, limit)
    }
}
