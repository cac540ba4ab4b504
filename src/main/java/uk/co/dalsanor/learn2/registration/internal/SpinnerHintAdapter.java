package uk.co.dalsanor.learn2.registration.internal;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public class SpinnerHintAdapter extends ArrayAdapter<SpinnerHintedItem>{
    public SpinnerHintAdapter(Context context, int resourceId, List<SpinnerHintedItem> items) {
        super(context, resourceId, items);

    }

    public SpinnerHintAdapter(Context context, int resource, int textViewResourceId, List<SpinnerHintedItem> objects) {
        super(context, resource, textViewResourceId, objects);
    }

    @Override
    public int getCount() {
        return super.getCount()-1;
    }
    public int getHintPosition(){
        return getCount();
    }
}
