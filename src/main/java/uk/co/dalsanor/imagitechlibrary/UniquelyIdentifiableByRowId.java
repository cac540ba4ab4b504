/*
 * Adds a setter for a long row id to UniquelyIdentifiable.
 */
package uk.co.dalsanor.imagitechlibrary;

public interface UniquelyIdentifiableByRowId extends UniquelyIdentifiable
{
    void setRowId(long id);
}
