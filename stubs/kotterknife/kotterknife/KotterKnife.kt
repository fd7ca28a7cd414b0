// Stand-in for KotterKnife (a copy-in file, never published): the bindView delegates that the
// activities and view holders use, each looking its view up by id when first read.
package kotterknife

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

fun <V : View> Activity.bindView(id: Int): ReadOnlyProperty<Activity, V> = ViewById(id) { findViewById(it) }

fun <V : View> RecyclerView.ViewHolder.bindView(id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> =
    ViewById(id) { itemView.findViewById(it) }

private class ViewById<in T, V : View>(private val id: Int, private val find: (Int) -> View?) : ReadOnlyProperty<T, V> {
    private var view: V? = null

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: T, property: KProperty<*>): V = view
        ?: (find(id) as V? ?: throw IllegalStateException("View ID $id for '${property.name}' not found.")).also { view = it }
}
