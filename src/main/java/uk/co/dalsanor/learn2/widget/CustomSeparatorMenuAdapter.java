package uk.co.dalsanor.learn2.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

import uk.co.dalsanor.learn2.MenuAdapter;
import uk.co.dalsanor.learn2.R;

/**
 * This adapter provides support for custom lists separators.
 */
public class CustomSeparatorMenuAdapter extends BaseAdapter implements WrapperListAdapter
{

	/**
	 * Rows alternate: even positions hold wrapped items and odd positions hold separators, so
	 * wrapped item i sits at row 2*i.
	 */
	public final MenuAdapter<?> wrappedAdapter;

	public final LayoutInflater inflater;

	/**
	 * Positions of dividers for new sections in the list.
	 */
	public final List<Integer> sectionDividerPositions;

	public final int wrappedAdapterViewTypeCount;

	public final int viewTypeSeparatorSmall;

	public final int viewTypeSeparatorLarge;


	/**
	 *
	 * @param wrappedAdapter to be wrapped.
	 * @param sectionDividerPositions positions of separators to be displayed as large section
	 *                                dividers. if equal to 2 then the third item in the list will
	 *                                be preceded by a large divider, rather than the default small
	 *                                divider.
	 */
	public CustomSeparatorMenuAdapter(@NonNull Context context,
	                           @NonNull MenuAdapter<?> wrappedAdapter,
	                           @Nullable List<Integer> sectionDividerPositions)
	{
		this.wrappedAdapter = wrappedAdapter;
		if (sectionDividerPositions != null)
		{
			// The caller's list is kept as given, not copied, so later changes to it change which
			// separators render large.
			this.sectionDividerPositions = sectionDividerPositions;
		}
		else
		{
			// With no positions given, every separator is small.
			this.sectionDividerPositions = Collections.emptyList();
		}
		// This is read only once, so the wrapped adapter's view type count must not change
		// afterwards or the separator types would clash with its own types.
		this.wrappedAdapterViewTypeCount = wrappedAdapter.getViewTypeCount();
		// Separator types take the two indices after the wrapped types; with 3 wrapped types,
		// small is 3 and large is 4, matching getViewTypeCount's extra 2.
		this.viewTypeSeparatorSmall = wrappedAdapterViewTypeCount;
		this.viewTypeSeparatorLarge = viewTypeSeparatorSmall + 1;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount()
	{
		// Add one separator view between each pair of neighbouring items in the list.
		return Math.max(0, wrappedAdapter.getCount()*2 - 1);
	}

	@Nullable
	@Override
	public Object getItem(int position)
	{
		if (position % 2 == 0)
		{
			return wrappedAdapter.getItem(position/2);
		}
		else
		{
			// This is an additional item for a divider between list items.
			return null;
		}
	}

	/**
	 * Ids are positions in the combined list, not the wrapped adapter's ids.
	 */
	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final int adaptedPosition;

		// Each even item is a normal list item.
		// Each odd item is a list separator.
		final int type = getItemViewType(position);
		// Adjust the adapted position for the wrapped adapter.
		if (type < wrappedAdapterViewTypeCount)
		{
			adaptedPosition = position/2;
		}
		else
		{
			adaptedPosition = position;
		}

		// Only wrapped item views get convertView; separator views are inflated fresh on every
		// call.
		if (type < wrappedAdapterViewTypeCount)
		{
			return wrappedAdapter.getView(adaptedPosition, convertView, parent);
		}
		else if (type == viewTypeSeparatorLarge)
		{
			// This is a section divider.
			return inflater.inflate(R.layout.section_divider, parent, false);
		}
		else
		{
			return inflater.inflate(R.layout.small_divider, parent, false);
		}
	}

	@Override
	public boolean isEnabled(int position)
	{
		if (position % 2 == 0)
		{
			return wrappedAdapter.isEnabled(position/2);
		}
		else
		{
			// Divider items are never enabled.
			return false;
		}
	}

	@Override
	public int getViewTypeCount()
	{
		// Add 2 view types for sections and small separators.
		return wrappedAdapter.getViewTypeCount() + 2;
	}

	@Override
	public ListAdapter getWrappedAdapter()
	{
		return wrappedAdapter;
	}

	@Override
	public boolean areAllItemsEnabled()
	{
		return wrappedAdapter.areAllItemsEnabled() && wrappedAdapter.getCount() <= 1;
	}

	@Override
	public int getItemViewType(int position)
	{
		if (position % 2 == 0)
		{
			return wrappedAdapter.getItemViewType(position/2);
		}
		else if (sectionDividerPositions.contains(position/2 + 1))
		{
			return viewTypeSeparatorLarge;
		}
		else
		{
			// This is an additional item for a divider between list items.
			return viewTypeSeparatorSmall;
		}
	}
}
