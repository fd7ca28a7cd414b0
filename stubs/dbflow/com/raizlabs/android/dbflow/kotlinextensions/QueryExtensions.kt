// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which is not served here: a small working
// replacement over android.database.sqlite with only the members this project calls.
package com.raizlabs.android.dbflow.kotlinextensions

import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.sql.language.From
import com.raizlabs.android.dbflow.sql.language.Operator
import com.raizlabs.android.dbflow.sql.language.SQLOperator
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.sql.language.Select
import com.raizlabs.android.dbflow.sql.language.Where
import com.raizlabs.android.dbflow.sql.language.property.Property
import com.raizlabs.android.dbflow.sql.language.property.PropertyFactory
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper
import kotlin.reflect.KClass

infix fun <T : Any> Select.from(modelClass: KClass<T>): From<T> = from(modelClass.java)

infix fun <T : Any> From<T>.where(condition: SQLOperator): Where<T> = where(condition)

fun <T : Any> delete(modelClass: KClass<T>): From<T> = SQLite.delete(modelClass.java)

infix fun <T> Property<T>.eq(value: T): Operator<T> = this.eq(value)

infix fun <T> Property<T>.`is`(value: T): Operator<T> = this.`is`(value)

val Int.property: Property<Int>
    get() = PropertyFactory.from(this)

inline fun <reified T : Any> T.save(
    databaseWrapper: DatabaseWrapper = FlowManager.getWritableDatabaseForTable(T::class.java)
): Boolean = FlowManager.getModelAdapter(T::class.java).save(this, databaseWrapper)

inline fun <reified T : Any> T.delete(
    databaseWrapper: DatabaseWrapper = FlowManager.getWritableDatabaseForTable(T::class.java)
): Boolean = FlowManager.getModelAdapter(T::class.java).delete(this, databaseWrapper)

/** Runs [process] on every item inside one transaction of the items' database. */
inline fun <reified T : Any> Collection<T>.processInTransaction(
    crossinline process: (T, DatabaseWrapper) -> Unit
) {
    FlowManager.getDatabaseForTable(T::class.java).executeTransaction { database ->
        forEach { process(it, database) }
    }
}
