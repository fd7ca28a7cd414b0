/*
 * Builds a SQL selection matching any of the given row IDs, e.g. IDs 3 and 7 on column _id give
 * _id='3' OR _id='7'.
 */
package net.landevan.libcommon.cursor

object Functions {
    /**
     * Builds a selection constraint that identifies entries based on their IDs
     */
    internal fun buildIdSelection(modifiedIds: List<Long>, idColumn: String): String {
        val idQueryFilterBuilder = StringBuilder()

        var i = 0
        val iend = modifiedIds.size
        while (i < iend) {
            // Adds the separator before every term except the first; an empty ID list yields an
            // empty string.
            if (idQueryFilterBuilder.isNotEmpty()) {
                idQueryFilterBuilder.append(" OR ")
            }
            idQueryFilterBuilder.append(idColumn)
            idQueryFilterBuilder.append("='")
            idQueryFilterBuilder.append(modifiedIds[i])
            idQueryFilterBuilder.append("'")
            i++
        }

        return idQueryFilterBuilder.toString()
    }
}
