/*
 * Checks the ContactModelView database view directly through DBFlow, with no server involved. Two
 * contacts are saved, and only one of them has numbers and a device link. The view must return one
 * row per contact, ordered by name, with an empty device for the unlinked contact and the linked
 * contact's numbers joined by comma and space.
 */
package net.landevan.libpersonal.features.contacts.contactlist.entities

import com.raizlabs.android.dbflow.config.DatabaseConfig
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.sql.language.SQLite
import net.landevan.libpersonal.cache.db.ContactDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ContactModelViewTest {

    @Test fun viewJoinsEachContactWithItsDeviceAndNumbersOrderedByName() {
        // FlowManager is initialised with the contact database first, because every save and query
        // below goes through it.
        FlowManager.init(FlowConfig.Builder(RuntimeEnvironment.getApplication())
            .addDatabaseConfig(DatabaseConfig.builder(ContactDatabase::class.java).databaseName("contacts").build())
            .build())
        val zoe = ContactInfoEntity(fullName = "Zoe", serverContactId = "s1")
        zoe.numbers = listOf(ContactPhoneEntity("111", 1, zoe), ContactPhoneEntity("222", 2, zoe))
        FlowManager.getModelAdapter(ContactInfoEntity::class.java).save(zoe)
        // A contact with an empty numbers list still has to appear in the view, so the view's
        // joins keep contacts with no phone or device rows.
        val adam = ContactInfoEntity(fullName = "Adam", serverContactId = "s2").apply { numbers = emptyList() }
        FlowManager.getModelAdapter(ContactInfoEntity::class.java).save(adam)
        val phone = ContactDeviceEntity("phone").also { FlowManager.getModelAdapter(ContactDeviceEntity::class.java).save(it) }
        // The join row links the device to only one of the two contacts, which gives the view one
        // linked row and one unlinked row.
        FlowManager.getModelAdapter(ContactInfoContactDeviceEntity::class.java).save(ContactInfoContactDeviceEntity(phone, zoe))

        val rows = SQLite.select().from(ContactModelView::class.java).queryList()
        assertEquals(listOf("Adam", "Zoe"), rows.map { it.fullName })
        assertEquals(listOf("", "phone"), rows.map { it.device })
        // The numbers are split and compared as a set, so the assertion does not fix the order in
        // which the view joins them.
        assertEquals(setOf("111", "222"), rows[1].numbers.split(", ").toSet())
        // phoneNumbers on the saved entity also returns both numbers.
        assertEquals(2, zoe.phoneNumbers().size)
    }
}
