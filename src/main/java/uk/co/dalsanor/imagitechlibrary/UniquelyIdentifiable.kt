package uk.co.dalsanor.imagitechlibrary

/**
 * An item that carries a string ID, such as a GUID or a row key. Database tables use it to look
 * items up, so the ID should be unique among the items of one table.
 */
interface UniquelyIdentifiable {
    val uniqueID: String
}
