package uk.co.dalsanor.learn2;

/**
 * Helper for optionally disabling menu items; enabled by default.
 */
public interface IDisablingMenuItem
{
    /**
     * Implementations override this only to disable an item.
     */
    default boolean isEnabled()
    {
        return true;
    }
}
