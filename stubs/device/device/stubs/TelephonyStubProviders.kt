// Stand-ins for the phone's SMS provider (authority "sms") and SIM card contacts provider
// (authority "icc", content://icc/adn) under Robolectric, their rows in SQLite.
package device.stubs

/**
 * The sms table of the phone's message store, newest first unless the caller sorts; content://sms
 * and its items content://sms/<id>. The caller's projection and selection go into the SQL as given,
 * so "COUNT (address) AS messages" or a selection that closes the WHERE parenthesis to add a
 * GROUP BY work as on the phone.
 */
class SmsStubProvider : SqliteStubProvider(
    listOf(
        "CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER, address TEXT, person INTEGER," +
            " date INTEGER, date_sent INTEGER NOT NULL DEFAULT 0, read INTEGER NOT NULL DEFAULT 0," +
            " seen INTEGER NOT NULL DEFAULT 0, status INTEGER NOT NULL DEFAULT -1, type INTEGER, subject TEXT, body TEXT)"
    ),
    listOf(Route("", "sms", sort = "date DESC"), Route("#", "sms", sort = "date DESC"))
)

/** The SIM card's phone book (ADN): name, number and emails of each entry. */
class IccStubProvider : SqliteStubProvider(
    listOf("CREATE TABLE adn (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, number TEXT, emails TEXT)"),
    listOf(Route("adn", "adn"), Route("adn/#", "adn"))
)
