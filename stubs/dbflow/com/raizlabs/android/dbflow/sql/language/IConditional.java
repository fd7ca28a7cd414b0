// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which is not served here: a small working
// replacement over android.database.sqlite with only the members this project calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryPart;

/** A value of a condition written as SQL (a column or expression) rather than bound. */
public interface IConditional extends QueryPart {
}
