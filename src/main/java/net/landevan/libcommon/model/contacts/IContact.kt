package net.landevan.libcommon.model.contacts

/**
 * The contact fields read from a contacts source, with the names kept as they stand.
 */
interface IContact {
    val isFavorite: Boolean
    val id: String
    val displayName: String?
    val extras: Map<String, Any?>
    val properties: Map<String, String>
    val createdAt: Long
    val updatedAt: Long
    fun name(): List<String>
    val phoneticName: String?
    val nickname2: String?
    val note2: String?
    val photoUri: String?
    val title2: String?
    val organization2: String?
    val accountName: String?
    val accountType: String?
    val emails: List<IEmail>
    val numbers: List<IContactNumber>
    val urls: List<IContactUrl>
    val addresses2: List<IAddress>
}
