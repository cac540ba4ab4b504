package uk.co.dalsanor.learn2;

import android.content.Context;

import androidx.annotation.StringRes;

/**
 * A menu item whose name resource depends on VehicleType.
 */
public interface IMenuItemByType<E extends IMenuItem<?>> extends IMenuItem<E>
{
	/**
	 * Return the string resource ID associated with the specified VehicleType.
	 * @param vehicleType The VehicleType whose string resource ID you want.
	 * @return The string resource ID associated with the specified VehicleType.
	 */
	@StringRes
	int getNameResByType(VehicleType vehicleType);
	/**
	 * Unlike getNameResByType, no vehicle type is passed in; a Context is given instead.
	 */
	@StringRes
	int getCurrentNameRes(Context context);
}
