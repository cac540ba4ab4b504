/*
 * List fragment on a plain Fragment that inflates a layout, finds its ListView, wires item clicks
 * and an empty view, and keeps an adapter supplied before the view exists. onViewCreated and
 * setListAdapter share the listView and deferredAdapter fields, so an adapter may be given at any
 * point in the lifecycle.
 */
package uk.co.dalsanor.mathete.app;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import uk.co.dalsanor.mathete.R;

public class DalsanorListFragment extends Fragment implements AdapterView.OnItemClickListener {
    public ListView listView;
    public ListAdapter deferredAdapter = null;

    public DalsanorListFragment() {
        super(R.layout.fragment_dalsanor_list);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        final ListView listView = view.findViewById(R.id.list);
        listView.setOnItemClickListener(this);

        final View emptyView = view.findViewById(android.R.id.empty);
        // Prefers the platform empty id and falls back to the app's own id; if neither exists, no
        // empty view is set.
        final View emptyView2 = null == emptyView
                ? view.findViewById(R.id.empty)
                : emptyView
                ;

        this.listView = listView;

        if (null != emptyView2 )listView.setEmptyView(emptyView2);
        if (null != this.deferredAdapter) {
            listView.setAdapter(this.deferredAdapter);
            listView.setVisibility(View.VISIBLE);
            // Cleared so the pending adapter is applied only once.
            this.deferredAdapter = null;
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onItemClick(@NonNull AdapterView<?> parent, @NonNull View view, int position, long id) {

    }

    @Deprecated
    public void onListItemClick(@NonNull ListView l, @NonNull View v, int position, long id) {
        this.onItemClick(l, v, position, id);
    }

    /**
     * Attaches the adapter at once when the view exists, otherwise stores it for onViewCreated; a
     * second call before then replaces the first.
     */
    public void setListAdapter(ListAdapter adapter) {
        if (null != this.listView) {
            this.listView.setAdapter(adapter);
            this.listView.setVisibility(View.VISIBLE);
        } else {
            this.deferredAdapter = adapter;
        }
    }

    @NonNull
    public ListView getListView() {
        return this.listView;
    }
}
