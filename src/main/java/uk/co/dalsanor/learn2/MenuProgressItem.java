/*
 * Extends MenuItem with a fixed progress key string so the item can also be handled as an
 * IProgressItem. Each constructor passes its display arguments to the matching MenuItem
 * constructor and then stores the key.
 */
package uk.co.dalsanor.learn2;

import androidx.annotation.Nullable;

public class MenuProgressItem<E extends IMenuItem<E>> extends MenuItem<E> implements IProgressItem {

	public final String progressKey;

	public MenuProgressItem(E item, String progressKey) {
		super(item);
		this.progressKey = progressKey;
	}

	public MenuProgressItem(int text_id, int icon_id, E raw_item, String progressKey) {
		super(text_id, icon_id, raw_item);
		this.progressKey = progressKey;
	}

	public MenuProgressItem(@Nullable String text_string, int icon_id, E raw_item, String progressKey) {
		super(text_string, icon_id, raw_item);
		this.progressKey = progressKey;
	}

	@Override
	public String getProgressKey() {
		return progressKey;
	}
}
