package uk.co.dalsanor.learn2;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;

import java.util.List;

/**
 * Supplies a {@link GraphView} with its points and the popup view shown for a point, and tells the graph when
 * the data changes.
 */
public abstract class GraphAdapter<T> {

    private final DataSetObservable observable = new DataSetObservable();

    public abstract List<? extends T> getData();

    /**
     * The popup view for the point at index, shown above the point or below it.
     */
    public abstract View getView(GraphView graph, int index, boolean displayAbove);

    /**
     * The least height the graph needs for the popup views.
     */
    public abstract int getViewMinHeight();

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
