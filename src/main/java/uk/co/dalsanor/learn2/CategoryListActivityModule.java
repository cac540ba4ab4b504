/*
 * Declares the single method a category list module implements to build a RecyclerView adapter
 * from a DatasetProvider.
 */
package uk.co.dalsanor.learn2;

import androidx.recyclerview.widget.RecyclerView;

public interface CategoryListActivityModule {
	RecyclerView.Adapter<?> provideListAdapter(DatasetProvider datasetProvider);
}
