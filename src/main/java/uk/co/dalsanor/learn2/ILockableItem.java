package uk.co.dalsanor.learn2;

/**
 * Helper for optionally locking an item; unlocked by default.
 */
public interface ILockableItem
{
    /**
     * Implementations override this only to lock an item by default.
     */
    default boolean isLockedDownByDefault()
    {
        return false;
    }
}
