package uk.co.dalsanor.learn2;

/**
 * Two items returning the same key would share persisted progress.
 */
public interface IProgressItem
{
	/**
	 * Return the key for persisting the progress of this item.
	 * @return The key for persisting the progress of this item.
	 */
	String getProgressKey();
}
