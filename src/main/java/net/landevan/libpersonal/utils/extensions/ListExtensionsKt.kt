package net.landevan.libpersonal.utils.extensions

import com.raizlabs.android.dbflow.list.FlowQueryList
import net.landevan.libpersonal.features.content.DataList

/**
 * Closes the list only when it is a FlowQueryList, so its backing cursor is released; any other
 * list or null is left untouched.
 */
fun <E> List<E>?.closeFlowQueryList() {
    (this as? FlowQueryList)?.close()
}

/**
 * Releases the rows of a DataList (DataList.close); null is left untouched.
 */
fun <E> DataList<E>?.closeFlowQueryList() {
    this?.close()
}
