/*
 * Combines the untyped menu item and lockable item contracts, narrowing getRawItem to E.
 */
package uk.co.dalsanor.learn2;

public interface IMenuItem<E extends IMenuItem<?>> extends IUntypedMenuItem, ILockableItem
{
	@Override
	E getRawItem();
}
