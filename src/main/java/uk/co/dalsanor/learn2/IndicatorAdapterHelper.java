/*
 * Shows an animated selection indicator on the rows of a BaseAdapter list. prepareView is called
 * for each row view. The first call caches a ViewHolder on the view under KEY, and every call sets
 * the indicator image and posts an animate-in or animate-out based on selectedPosition. animate
 * records a new selection and asks the adapter to rebind, so rows prepared again pick up the
 * change.
 */
package uk.co.dalsanor.learn2;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.annotation.IdRes;

import uk.co.dalsanor.imagitechlibrary.model.SingleIndicatorAnimatorHelper;
import uk.co.dalsanor.learn2.accessibility.GetAccessibilityIconKt;

public class IndicatorAdapterHelper
{
	public static final int KEY = R.id.indicator_adapter_helper;

	public static class ViewHolder
	{
		public final SingleIndicatorAnimatorHelper singleIndicatorAnimatorHelper;
		public View view;

		public ViewHolder(final View view, final View parent)
		{
			this.singleIndicatorAnimatorHelper = new SingleIndicatorAnimatorHelper(view, parent);
			this.view = view;
		}

		public void animateIn()
		{
			this.singleIndicatorAnimatorHelper.animateIn();
		}

		public void animateOut()
		{
			this.singleIndicatorAnimatorHelper.animateOut();
		}
	}

	public final BaseAdapter adapter;
	public final int indicatorId;

	/**
	 * -1 means no row is selected, so every prepared row animates its indicator out.
	 */
	public int selectedPosition = -1;

	public IndicatorAdapterHelper(final BaseAdapter adapter, @IdRes final int indicatorId)
	{
		this.adapter = adapter;
		this.indicatorId = indicatorId;
	}

	public void prepareView(final View v, final int position)
	{
		Object viewKey = v.getTag(KEY);
		final ViewHolder viewHolder;

		// Recycled row views keep their holder, so findViewById runs once per view.
		if (!(viewKey instanceof ViewHolder))
		{
			View view = v.findViewById(this.indicatorId);
			viewHolder = new ViewHolder(view, v);
			v.setTag(KEY, viewHolder);
		}
		else
			viewHolder = (ViewHolder) viewKey;

		int accessibilityIcon = GetAccessibilityIconKt.getAccessibilityIndicatorIcon(v.getContext());
		if (viewHolder.view instanceof ImageView)
			((ImageView) viewHolder.view).setImageResource(accessibilityIcon);

		// The check runs later on the view's message queue and reads selectedPosition at that
		// time, not when the row was bound.
		v.post(() ->
		{
			if (this.selectedPosition != -1 && position == this.selectedPosition)
				viewHolder.animateIn();
			else
				viewHolder.animateOut();
		});
	}

	public void animate(int selectedPosition)
	{
		this.selectedPosition = selectedPosition;

		this.adapter.notifyDataSetChanged();
	}
}
