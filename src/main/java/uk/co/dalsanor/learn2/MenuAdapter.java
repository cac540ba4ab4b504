/*
 * Backs a list of menu rows by binding each IMenuItem to the TextView with id android.R.id.text1
 * in the row layout. getView picks the text, then dims and padlocks rows according to the purchase
 * model and the item's own enabled flag, then adds a leading icon. isEnabled applies the matching
 * click rule, so the two methods must change together.
 */
package uk.co.dalsanor.learn2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import uk.co.dalsanor.learn2.iap.InAppPurchaseModel;

@SuppressWarnings({"WeakerAccess", "unused"})
public class MenuAdapter<M extends IMenuItem<?>> extends ArrayAdapter<M> {

    public final int resource;
    public LayoutInflater inflater;
    public final InAppPurchaseModel iapModel;


    public MenuAdapter(Context context, @LayoutRes int resource, M[] items, InAppPurchaseModel iapModel) {
        super(context, resource, items);
        this.resource = resource;
        inflater = LayoutInflater.from(getContext());
        this.iapModel = iapModel;
    }

    // Uses the standard menu row layout.
    public MenuAdapter(Context context, M[] items, InAppPurchaseModel iapModel) {
        this(context, R.layout.list_item_menu, items, iapModel);
    }


    @Override
    @NonNull
    public View getView(int position, View convertView, @NonNull ViewGroup parent)  {
        // Rows are recycled, so a view is inflated only when none is given; each branch below
        // resets the drawables and alpha so a reused row never keeps the previous item's padlock
        // or dimming.
        if (convertView == null) {
            convertView = inflater.inflate(resource, parent, false);
        }

        IMenuItem<?> item = getItem(position);
        TextView textView = convertView.findViewById(android.R.id.text1);

        // Set text
        if (item instanceof MenuItem && !TextUtils.isEmpty(((MenuItem) item).getText())) {
            textView.setText(((MenuItem) item).getText());
        } else {
            textView.setText(item.getNameRes());
        }

        // Set lock icon and opacity
        if (item.isLockedDownByDefault() && !iapModel.hasBoughtIap1()) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_white_padlock, 0);
            textView.setAlpha(.5f);
        } else if (item instanceof IDisablingMenuItem && !((IDisablingMenuItem) item).isEnabled()) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            textView.setAlpha(.5f);
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            textView.setAlpha(1f);
        }

        // Set leading icon
        int iconRes = item.getIconRes();
        // Zero means no icon, so only positive resource ids are applied.
        if (iconRes > 0) {
            textView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        }

        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        ILockableItem item = getItem(position);
        // A row is clickable when it is locked and the purchase is bought, or when it does not
        // implement IDisablingMenuItem, or when it reports itself enabled; a null item is never
        // clickable.
        return (item != null &&
                ((item.isLockedDownByDefault() && iapModel.hasBoughtIap1())
                        ||
                        (!(item instanceof IDisablingMenuItem)
                                ||
                                ((IDisablingMenuItem) item).isEnabled())));
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }
}
