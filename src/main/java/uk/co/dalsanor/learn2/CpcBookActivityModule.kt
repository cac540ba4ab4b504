/*
 * Supplies the list adapter to the Dagger graph as a CaseStudiesAdapter whose loader asks
 * DatasetProvider for the user's case studies.
 */
package uk.co.dalsanor.learn2

import androidx.recyclerview.widget.RecyclerView
import dagger.Module
import dagger.Provides

@Module
class CpcBookActivityModule : CategoryListActivityModule {

    @Provides override fun provideListAdapter(datasetProvider: DatasetProvider): RecyclerView.Adapter<*> {
        return CaseStudiesAdapter {
            datasetProvider.findAllCaseStudiesForUser()
        }
    }
}
