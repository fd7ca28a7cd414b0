// Stand-in for the phone's contacts provider (authority "com.android.contacts") under Robolectric:
// raw contacts, their data rows and groups in SQLite, with contacts and entities as views.
package device.stubs

import android.content.ContentValues
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.provider.ContactsContract.RawContacts

/**
 * Every new raw contact gets a contact of its own until a name is added that another contact's
 * raw contact has, which joins it to that contact, as the phone's aggregator does; a contact lists
 * while one of its raw contacts is not deleted, under the name of its first raw contact that has
 * one. A raw contact's display name is its structured name, else its phone number. Any change to a
 * raw contact or its data raises the raw contact's version. A caller that is not a sync adapter
 * (no caller_is_syncadapter=true on the URI) marks the raw contacts it changes dirty, and its
 * delete of a raw contact only marks it deleted; a sync adapter's delete removes the row and its
 * data.
 */
class ContactsStubProvider : SqliteStubProvider(SCHEMA, ROUTES) {

    private fun Uri.isSyncAdapter() = getBooleanQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, false)

    override fun beforeInsert(uri: Uri, match: Match, values: ContentValues) {
        if (match.route.table != "raw_contacts") return
        if (!values.containsKey(RawContacts.CONTACT_ID)) {
            values.put(RawContacts.CONTACT_ID, db.insertOrThrow("contacts", "_id", ContentValues()))
        }
        if (!uri.isSyncAdapter()) values.put(RawContacts.DIRTY, 1)
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? = super.insert(uri, values).also {
        if (match(uri).route.table == "data" && !uri.isSyncAdapter()) {
            markDirty(values?.getAsLong(ContactsContract.Data.RAW_CONTACT_ID)?.let(::listOf).orEmpty())
        }
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        val match = match(uri)
        return when {
            uri.isSyncAdapter() -> super.update(uri, values, selection, selectionArgs)
            match.route.table == "raw_contacts" -> super.update(uri, dirty(values), selection, selectionArgs)
            match.route.table == "data" -> {
                val raw = rawContactIds(uri, match, selection, selectionArgs)
                super.update(uri, values, selection, selectionArgs).also { markDirty(raw) }
            }
            else -> super.update(uri, values, selection, selectionArgs)
        }
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        val match = match(uri)
        // Any caller removes a contact or a group row outright here; the real provider, for a
        // caller that is not a sync adapter, only marks a group deleted and dirty, and a contact's
        // delete there goes to its raw contacts.
        return when {
            uri.isSyncAdapter() -> super.delete(uri, selection, selectionArgs)
            match.route.table == "raw_contacts" ->
                super.update(uri, dirty(ContentValues().apply { put(RawContacts.DELETED, 1) }), selection, selectionArgs)
            match.route.table == "data" -> {
                val raw = rawContactIds(uri, match, selection, selectionArgs)
                super.delete(uri, selection, selectionArgs).also { markDirty(raw) }
            }
            else -> super.delete(uri, selection, selectionArgs)
        }
    }

    private fun dirty(values: ContentValues?) = ContentValues().apply {
        values?.let { putAll(it) }
        put(RawContacts.DIRTY, 1)
    }

    /** The raw contacts that the data rows a write selects belong to. */
    private fun rawContactIds(uri: Uri, match: Match, selection: String?, selectionArgs: Array<String>?): List<Long> {
        val (where, args) = where(uri, match, selection, selectionArgs)
        return db.query("data", arrayOf(ContactsContract.Data.RAW_CONTACT_ID), where, args, null, null, null).use { c ->
            generateSequence { if (c.moveToNext()) c.getLong(0) else null }.toList()
        }
    }

    private fun markDirty(rawContactIds: List<Long>) = rawContactIds.forEach {
        db.update("raw_contacts", ContentValues().apply { put(RawContacts.DIRTY, 1) }, "_id = ?", arrayOf(it.toString()))
    }

    private companion object {
        const val RAW = "_id, contact_id, account_name, account_type, sourceid, version, dirty, deleted, starred," +
            " sync1, sync2, sync3, sync4"
        val DATA = "mimetype, " + (1..15).joinToString(", ") { "data$it" } + ", data_version, is_primary, is_super_primary"
        /**
         * Only a structured name or a phone number can give the display name here; the real
         * provider also falls back on other kinds, such as a nickname, an organization or an email
         * address.
         */
        val NAME = "(SELECT n.data1 FROM data n WHERE n.raw_contact_id = r._id AND n.data1 IS NOT NULL" +
            " AND n.mimetype IN ('${StructuredName.CONTENT_ITEM_TYPE}', '${Phone.CONTENT_ITEM_TYPE}')" +
            " ORDER BY n.mimetype = '${Phone.CONTENT_ITEM_TYPE}', n._id LIMIT 1)"

        /**
         * Raw contacts join here only when a structured name row is inserted whose text equals
         * that of another raw contact not deleted; the real aggregator also matches names loosely
         * and by other data such as phones and emails, and aggregates again when data changes. No
         * trigger raises data_version, which the real provider raises on every change of a data
         * row.
         */
        val SCHEMA = listOf(
            "CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, in_visible_group INTEGER NOT NULL DEFAULT 1)",
            "CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER, account_name TEXT," +
                " account_type TEXT, sourceid TEXT, version INTEGER NOT NULL DEFAULT 1, dirty INTEGER NOT NULL DEFAULT 0," +
                " deleted INTEGER NOT NULL DEFAULT 0, starred INTEGER NOT NULL DEFAULT 0," +
                " sync1 TEXT, sync2 TEXT, sync3 TEXT, sync4 TEXT)",
            "CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER NOT NULL, mimetype TEXT NOT NULL, " +
                (1..15).joinToString(", ") { "data$it TEXT" } + ", data_sync1 TEXT, data_sync2 TEXT, data_sync3 TEXT," +
                " data_sync4 TEXT, data_version INTEGER NOT NULL DEFAULT 0, is_primary INTEGER NOT NULL DEFAULT 0," +
                " is_super_primary INTEGER NOT NULL DEFAULT 0, is_read_only INTEGER NOT NULL DEFAULT 0)",
            "CREATE TABLE groups (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_name TEXT, account_type TEXT, sourceid TEXT," +
                " title TEXT, notes TEXT, system_id TEXT, group_visible INTEGER NOT NULL DEFAULT 0," +
                " group_is_read_only INTEGER NOT NULL DEFAULT 0, auto_add INTEGER NOT NULL DEFAULT 0," +
                " deleted INTEGER NOT NULL DEFAULT 0, dirty INTEGER NOT NULL DEFAULT 0, version INTEGER NOT NULL DEFAULT 1)",
            "CREATE VIEW raw_contacts_v AS SELECT $RAW, $NAME AS display_name FROM raw_contacts r",
            "CREATE VIEW contacts_v AS SELECT c._id AS _id, c.in_visible_group AS in_visible_group," +
                " (SELECT r.display_name FROM raw_contacts_v r WHERE r.contact_id = c._id AND r.deleted = 0" +
                " AND r.display_name IS NOT NULL ORDER BY r._id LIMIT 1) AS display_name FROM contacts c" +
                " WHERE EXISTS (SELECT 1 FROM raw_contacts r WHERE r.contact_id = c._id AND r.deleted = 0)",
            "CREATE VIEW entities AS SELECT " + RAW.split(", ").joinToString(", ") { "r.$it" } + ", r.display_name," +
                " d._id AS data_id, " + DATA.split(", ").joinToString(", ") { "d.$it" } +
                " FROM raw_contacts_v r LEFT JOIN data d ON d.raw_contact_id = r._id",
            "CREATE VIEW data_v AS SELECT d._id AS _id, d.raw_contact_id AS raw_contact_id, " +
                DATA.split(", ").joinToString(", ") { "d.$it" } + ", " +
                RAW.split(", ").drop(1).joinToString(", ") { "r.$it" } + ", r.display_name" +
                " FROM data d JOIN raw_contacts_v r ON r._id = d.raw_contact_id",
            "CREATE TRIGGER data_inserted AFTER INSERT ON data BEGIN" +
                " UPDATE raw_contacts SET version = version + 1 WHERE _id = new.raw_contact_id; END",
            "CREATE TRIGGER name_joined AFTER INSERT ON data WHEN new.mimetype = '${StructuredName.CONTENT_ITEM_TYPE}'" +
                " AND new.data1 IS NOT NULL BEGIN UPDATE raw_contacts SET contact_id = (SELECT r.contact_id FROM raw_contacts r" +
                " JOIN data n ON n.raw_contact_id = r._id WHERE n.mimetype = new.mimetype AND n.data1 = new.data1" +
                " AND r._id != new.raw_contact_id AND r.deleted = 0 ORDER BY r._id LIMIT 1) WHERE _id = new.raw_contact_id" +
                " AND EXISTS (SELECT 1 FROM raw_contacts r JOIN data n ON n.raw_contact_id = r._id WHERE n.mimetype = new.mimetype" +
                " AND n.data1 = new.data1 AND r._id != new.raw_contact_id AND r.deleted = 0); END",
            "CREATE TRIGGER data_updated AFTER UPDATE ON data BEGIN" +
                " UPDATE raw_contacts SET version = version + 1 WHERE _id IN (old.raw_contact_id, new.raw_contact_id); END",
            "CREATE TRIGGER data_deleted AFTER DELETE ON data BEGIN" +
                " UPDATE raw_contacts SET version = version + 1 WHERE _id = old.raw_contact_id; END",
            "CREATE TRIGGER raw_contact_updated AFTER UPDATE OF contact_id, account_name, account_type, sourceid, deleted," +
                " starred, sync1, sync2, sync3, sync4 ON raw_contacts WHEN new.version = old.version BEGIN" +
                " UPDATE raw_contacts SET version = old.version + 1 WHERE _id = new._id; END",
            "CREATE TRIGGER raw_contact_deleted AFTER DELETE ON raw_contacts BEGIN" +
                " DELETE FROM data WHERE raw_contact_id = old._id; END"
        )

        val ROUTES = listOf(
            Route("contacts", "contacts", "contacts_v"),
            Route("contacts/#", "contacts", "contacts_v"),
            Route("raw_contacts", "raw_contacts", "raw_contacts_v"),
            Route("raw_contacts/#", "raw_contacts", "raw_contacts_v"),
            Route("raw_contacts/#/entity", "entities"),
            Route("data", "data", "data_v"),
            Route("data/#", "data", "data_v"),
            Route("data/phones", "data", "data_v", ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE),
            Route("data/phones/#", "data", "data_v", ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE),
            Route("groups", "groups"),
            Route("groups/#", "groups")
        )
    }
}
