/*
 * Lets a menu item report whether a separator goes above it.
 */
package uk.co.dalsanor.learn2;

public interface IMenuItemWithSeparator
{
	boolean hasTopSeparator();
}
