package uk.co.dalsanor.searchabledocuments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment containing an adapter view to display the list of search results.
 */
public class SearchResultFragment extends Fragment implements AdapterView.OnItemClickListener {
    public static final String TAG = "results";
    public static final String ARG_URL_BASE_PATTERN = "urlBasePattern";
    public static final String ARG_ENTRIES = "entries";
    public GridView mGridView;
    public Callbacks mListener;
    public List<BookIndexEntry> mFilteredEntryList;
    /**
     * Holds a string resource ID, not the pattern text itself.
     */
    public int urlBasePattern;  // translatable

    /**
     * @param entries         all the search criteria that matched an index entry
     * @param urlBasePattern  the base URL with a formatted pattern
     */
    public static SearchResultFragment newInstance(ArrayList<BookIndexEntry> entries, @StringRes int urlBasePattern) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle args = new Bundle();
        // Entries are stored in the arguments as Parcelables, so the list is rebuilt after the
        // fragment is recreated.
        args.putParcelableArrayList(ARG_ENTRIES, entries);
        args.putInt(ARG_URL_BASE_PATTERN, urlBasePattern);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_results, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mGridView = (GridView) view.findViewById(R.id.list);
        super.onViewCreated(view, savedInstanceState);
        mGridView.setOnItemClickListener(this);

        // Set the adapter
        urlBasePattern = requireArguments().getInt(ARG_URL_BASE_PATTERN);
        mFilteredEntryList = requireArguments().getParcelableArrayList(ARG_ENTRIES);
        // Each cell shows the entry's toString, which is its description, in text1.
        mGridView.setAdapter(new ArrayAdapter<>(requireActivity(), R.layout.list_item_search_result, android.R.id.text1, mFilteredEntryList));

        // Preselect the first result only on first creation; after recreation the restored
        // selection is left alone.
        if (null == savedInstanceState) {
            mGridView.setSelection(0);
            mGridView.setItemChecked(0, true);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement Callbacks, or attaching fails with a
            // ClassCastException.
            mListener = (Callbacks) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Search result has been clicked.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks that arrive after detach, or before the list is set, are ignored.
        if (mListener != null && mFilteredEntryList != null) {
            mListener.onResultClicked(mFilteredEntryList, position);
        }
    }

    /**
     * This interface must be implemented by the activity that contains this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface Callbacks {
        /**
         * viewIndex is the GridView position, which is also the index into entries because the
         * adapter shows the list unchanged.
         */
        void onResultClicked(List<BookIndexEntry> entries, int viewIndex);
    }

}
