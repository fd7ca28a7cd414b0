// Stand-in for the phone's content providers under Robolectric: the SQLite-backed provider that the
// media, contacts, SMS and SIM stand-ins of this folder are built on.
package device.stubs

import android.content.ContentProvider
import android.content.ContentProviderOperation
import android.content.ContentProviderResult
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal

/**
 * A content provider holding its rows in an in-memory SQLite database made from [schema]. Each
 * [Route] maps a URI path to a table; a path segment "#" is the row id of an item URI, "*" matches
 * any segment. Reads go to the route's view, writes to its table; a route with a [Route.column]
 * only sees rows whose column holds [Route.value], and its inserts get that value. The caller's
 * selection is put in parentheses after the route's own conditions, as the phone's providers do.
 */
open class SqliteStubProvider(private val schema: List<String>, private val routes: List<Route>) : ContentProvider() {

    class Route(
        val path: String,
        val table: String,
        val view: String = table,
        val column: String? = null,
        val value: String? = null,
        val sort: String? = null
    )

    /** A matched route with the row id of an item URI, if the path has one. */
    class Match(val route: Route, val id: String?)

    protected lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        schema.forEach { db.execSQL(it) }
        return true
    }

    override fun getType(uri: Uri): String? = null

    protected fun match(uri: Uri): Match {
        val segments = uri.pathSegments
        for (route in routes) {
            val parts = if (route.path.isEmpty()) emptyList() else route.path.split('/')
            if (parts.size != segments.size) continue
            var id: String? = null
            val matches = parts.indices.all { i ->
                when (parts[i]) {
                    "#" -> segments[i].isNotEmpty() && segments[i].all(Char::isDigit) && run { id = segments[i]; true }
                    "*" -> true
                    else -> parts[i] == segments[i]
                }
            }
            if (matches) return Match(route, id)
        }
        throw IllegalArgumentException("Unknown URI $uri")
    }

    /** The route's conditions and the caller's selection, each in parentheses, with their arguments. */
    protected open fun where(uri: Uri, match: Match, selection: String?, args: Array<String>?): Pair<String?, Array<String>?> {
        val clauses = mutableListOf<String>()
        val values = mutableListOf<String>()
        match.route.column?.let { clauses.add("$it = ?"); values.add(match.route.value!!) }
        match.id?.let { clauses.add("_id = ?"); values.add(it) }
        if (!selection.isNullOrEmpty()) clauses.add(selection)
        args?.let { values.addAll(it) }
        return Pair(clauses.joinToString(" AND ") { "($it)" }.ifEmpty { null }, values.toTypedArray().takeIf { it.isNotEmpty() })
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? =
        select(uri, projection, selection, selectionArgs, sortOrder, null)

    /** Takes the selection, sort columns and limit that ContentResolver query arguments carry. */
    override fun query(uri: Uri, projection: Array<String>?, queryArgs: Bundle?, cancellationSignal: CancellationSignal?): Cursor? {
        val args = queryArgs ?: Bundle.EMPTY
        val sort = args.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER)
            ?: args.getStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS)?.joinToString(", ")?.let {
                if (args.getInt(ContentResolver.QUERY_ARG_SORT_DIRECTION) == ContentResolver.QUERY_SORT_DIRECTION_DESCENDING) "$it DESC" else "$it ASC"
            }
        val limit = args.getString(ContentResolver.QUERY_ARG_SQL_LIMIT)
            ?: args.getInt(ContentResolver.QUERY_ARG_LIMIT, -1).takeIf { it >= 0 }?.toString()
        return select(uri, projection, args.getString(ContentResolver.QUERY_ARG_SQL_SELECTION),
            args.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS), sort, limit)
    }

    private fun select(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?, limit: String?): Cursor {
        val match = match(uri)
        val (where, args) = where(uri, match, selection, selectionArgs)
        val cursor = db.query(match.route.view, projection, where, args, null, null, sortOrder ?: match.route.sort, limit)
        cursor.setNotificationUri(context!!.contentResolver, uri)
        return cursor
    }

    /** Fills in what the phone's provider adds to a new row; [values] are the caller's plus the route's. */
    protected open fun beforeInsert(uri: Uri, match: Match, values: ContentValues) {}

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val match = match(uri)
        val row = ContentValues(values ?: ContentValues())
        match.route.column?.let { row.put(it, match.route.value) }
        beforeInsert(uri, match, row)
        val id = db.insertOrThrow(match.route.table, "_id", row)
        notifyChange(uri)
        return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id)
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        val match = match(uri)
        val (where, args) = where(uri, match, selection, selectionArgs)
        return db.update(match.route.table, values, where, args).also { if (it > 0) notifyChange(uri) }
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        val match = match(uri)
        val (where, args) = where(uri, match, selection, selectionArgs)
        return db.delete(match.route.table, where, args).also { if (it > 0) notifyChange(uri) }
    }

    /** Applies the whole batch in one transaction: an operation that fails undoes the ones before it. */
    override fun applyBatch(operations: ArrayList<ContentProviderOperation>): Array<ContentProviderResult> {
        db.beginTransaction()
        try {
            return super.applyBatch(operations).also { db.setTransactionSuccessful() }
        } finally {
            db.endTransaction()
        }
    }

    protected fun notifyChange(uri: Uri) = context!!.contentResolver.notifyChange(uri, null)
}
